package my.Manager;

import android.os.Handler;
import android.os.Looper;

/**
 * One timer of TimerManager: runs its function on the UI thread after a delay, once or repeatedly,
 * until it is stopped.
 */
public class HandlerPostActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;

    HandlerPostActivity(final long delayMillis, final long repeatMillis, final TimerManager.DelayFunction function) {
        task = new Runnable() {
            @Override
            public void run() {
                if (repeatMillis > 0) {
                    handler.postDelayed(this, repeatMillis);
                }
                function.call();
            }
        };
        handler.postDelayed(task, delayMillis);
    }

    public void stop() {
        handler.removeCallbacks(task);
    }

    public void stopRepeat() {
        stop();
    }

    public void reset() {
        stop();
    }
}
