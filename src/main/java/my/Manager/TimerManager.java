/*
 * Creates second-based timers as HandlerPostActivity objects on the main looper. Each factory
 * first stops the timer passed in, so a caller that keeps reassigning one field never has two
 * running.
 */
package my.Manager;

/**
 * Timers counted in seconds. Passing the previous timer stops it before the new one starts.
 */
public class TimerManager {

    public interface DelayFunction {
        void call();
    }

    public static HandlerPostActivity getdelayHandler(HandlerPostActivity old, int seconds, String name, DelayFunction function) {
        if (old != null) {
            old.stop();
        }
        LogTool.d("TimerManager", name + " delay " + seconds);
        // Negative seconds count as zero, and a repeat of 0 makes the task run only once.
        return new HandlerPostActivity(Math.max(0, seconds) * 1000L, 0, function);
    }

    public static HandlerPostActivity getRepeatHandler(HandlerPostActivity old, int seconds, String name, DelayFunction function) {
        if (old != null) {
            old.stop();
        }
        // Clamped to at least one second: seconds of 0 give a 1000 ms period, used as both the
        // first delay and the interval.
        long period = Math.max(1, seconds) * 1000L;
        LogTool.d("TimerManager", name + " repeat " + seconds);
        return new HandlerPostActivity(period, period, function);
    }
}
