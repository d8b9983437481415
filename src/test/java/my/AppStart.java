/*
 * The start of the app on this machine: Robolectric is the Android host. It launches the launcher
 * MainRootManager with the application from the manifest, prints what is on screen, and takes
 * typed lines: "click <text>", "back", "onJniCall <status> <arg>", "quit". Not a test: run it
 * with the command in README.md.
 */
package my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quabemex.boot.SztyNative;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import my.Manager.MainRootManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * A JUnit test class used as an interactive program: main runs it through JUnitCore so Robolectric
 * sets up the Android environment, and run reads commands until quit or the end of input.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Every activity started so far, in start order; the last one is the top screen, and finished
     * ones are dropped after each tick.
     */
    final List<Activity> activities = new ArrayList<>();
    /**
     * How many toasts and game messages have already been printed, so show prints only the new
     * ones.
     */
    int toasts, gameMessages;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status is 0 only when the run test passed; each failure's stack trace is
        // printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Keeps a report.host given on the command line, otherwise sets it to port 8000 on
        // localhost.
        System.setProperty("report.host", System.getProperty("report.host", "http://localhost:8000"));
        activities.add(Robolectric.buildActivity(MainRootManager.class).setup().get());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Starts with an empty line so the first pass only runs the clock and prints the launch
        // screen; readLine returning null ends the loop just as quit does.
        for (String line = ""; line != null && !line.equals("quit"); line = in.readLine()) {
            line = line.trim();
            if (line.startsWith("click ")) {
                click(line.substring(6).trim());
            } else if (line.equals("back")) {
                back();
            } else if (line.startsWith("onJniCall ")) {
                // Splitting into at most three parts keeps spaces inside the argument: "onJniCall
                // openToast a b" gives status openToast and arg "a b"; with no argument the arg is
                // empty.
                String[] call = line.split("\\s+", 3);
                SztyNative.onJniCall(call[1], call.length > 2 ? call[2] : "");
            } else if (!line.isEmpty()) {
                System.out.println("? click <text> | back | onJniCall <status> <arg> | quit");
            }
            // Twelve seconds of app time after every command, so delayed tasks such as timers and
            // dialogs have run before the screen is printed.
            runFor(12);
            // Stops once the app has killed its own process, since there is no screen left to
            // show.
            if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
                System.out.println("[process ended]");
                return;
            }
            show();
        }
    }

    /** Lets the app run for some seconds of its clock, starting each activity that it starts. */
    void runFor(int seconds) throws Exception {
        // Ten ticks of 100 ms per second; the short real sleep between ticks lets work from
        // background threads reach the looper.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Iterates a copy because activities started here are appended to the list during the
            // loop.
            for (Activity activity : new ArrayList<>(activities)) {
                Intent next;
                while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                    // An intent with no component names no class to build, so only its data is
                    // printed.
                    if (next.getComponent() == null) {
                        System.out.println("[opens " + next.getData() + "]");
                        continue;
                    }
                    // Builds the named class with the same intent, so the new activity's getIntent
                    // sees what was sent.
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activities.add(Robolectric.buildActivity(type, next).setup().get());
                }
            }
            // Dropping finished activities makes the previous one the top again, as back
            // navigation would.
            activities.removeIf(Activity::isFinishing);
        }
    }

    Activity top() {
        return activities.get(activities.size() - 1);
    }

    List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs whose context leads back to the top activity count, so a dialog
            // left open on an activity below stays out of both the output and clicks.
            if (dialog.isShowing() && activityOf(dialog.getContext()) == top()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /**
     * Unwraps ContextWrapper layers, such as a dialog's themed context, until an Activity is
     * reached; returns null when the chain ends without one.
     */
    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    void show() {
        System.out.println("=== " + top().getClass().getSimpleName());
        texts(top().getWindow().getDecorView(), "  ");
        for (Dialog dialog : dialogs()) {
            System.out.println("  [dialog]");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        List<Toast> shown = shadowOf((Application) RuntimeEnvironment.getApplication()).getShownToasts();
        // Only the latest toast's text is printed, even if several appeared since the last screen.
        if (toasts < shown.size()) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
            toasts = shown.size();
        }
        List<ShadowLog.LogItem> game = ShadowLog.getLogsForTag("Unity");
        for (; gameMessages < game.size(); gameMessages++) {
            System.out.println("  [to the game] " + game.get(gameMessages).msg);
        }
        System.out.flush();
    }

    /**
     * Prints non-empty texts depth first; a view that isn't visible hides its whole subtree.
     */
    static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    void click(String text) {
        for (Dialog dialog : dialogs()) {
            if (dialog instanceof AlertDialog) {
                // Dialog buttons are matched by label first, in positive, negative, neutral order,
                // then any other text in that dialog; the activity's own views are searched only
                // when no shown dialog has the text.
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    if (((AlertDialog) dialog).getButton(which) != null && text.contentEquals(((AlertDialog) dialog).getButton(which).getText())) {
                        ((AlertDialog) dialog).getButton(which).performClick();
                        return;
                    }
                }
            }
            if (clickIn(dialog.getWindow().getDecorView(), text)) {
                return;
            }
        }
        if (!clickIn(top().getWindow().getDecorView(), text)) {
            System.out.println("no \"" + text + "\" on screen");
        }
    }

    /** Clicks the view with this text, or the link (clickable span) with this text. */
    static boolean clickIn(View view, String text) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence shown = ((TextView) view).getText();
            // performClick returns false when the view has no click listener, so a plain label
            // with matching text falls through to its links and to the remaining views.
            if (text.contentEquals(shown) && view.performClick()) {
                return true;
            }
            if (shown instanceof Spanned) {
                Spanned spanned = (Spanned) shown;
                for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    // A link matches when the exact text between its span start and end equals the
                    // typed text.
                    if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)))) {
                        link.onClick(view);
                        return true;
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first, so the view drawn on top wins when two show the
            // same text.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                if (clickIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    void back() {
        List<Dialog> shown = dialogs();
        if (!shown.isEmpty()) {
            // Back goes to the newest dialog first, as on a device, and reaches the activity only
            // when no dialog is showing.
            shown.get(shown.size() - 1).onBackPressed();
            return;
        }
        // Both the down and the up event are sent, so handlers that act on either see a full key
        // press.
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
