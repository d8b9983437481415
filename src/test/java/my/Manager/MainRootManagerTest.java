/* The consent launcher, and the splash screens that lead to the game screen too. */
package my.Manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.quabemex.boot.SztyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import my.ixvivio.loadingSplashActivity;
import my.ixvivio.secondActivity;

import static com.quabemex.boot.SztyActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launches MainRootManager through Robolectric with AdManager cleared and report.host set to a
 * local address, then moves the paused main looper's clock forward to check when the next activity
 * starts. Consent is stored in the privacy_file preferences under privacy_key. The positive dialog
 * button stores it, and the negative button kills the process without storing it. A stored consent
 * skips the dialog. After consent, SztyActivity starts between 1900 and 2100 ms; with no dialog,
 * it has started by 2600 ms. The dialog message holds exactly two clickable links, each opening
 * its own page. Both splash activities start SztyActivity between 2900 and 3100 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRootManagerTest {

    @Before
    public void reset() {
        AdManager._instance = null;
        System.setProperty("report.host", "http://localhost:9");
    }

    static MainRootManager launch() {
        // setup() drives the activity through create, start and resume, so the dialog already
        // exists on return.
        return Robolectric.buildActivity(MainRootManager.class).setup().get();
    }

    static void run(int millis) {
        // Runs every main-looper message that falls due within the given time; delayed activity
        // starts fire only through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean consented() {
        // An unset key reads as false, so a fresh install counts as not consented.
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy_file", Context.MODE_PRIVATE).getBoolean("privacy_key", false);
    }

    static void assertOpensTheGame(Activity activity) {
        // getNextStartedActivity removes the intent it returns and gives null when nothing has
        // started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SztyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchAsksForConsentAndConfirmOpensTheGame() {
        MainRootManager launcher = launch();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        assertEquals("温馨提示", shadowOf(consent).getTitle().toString());
        assertFalse(consented());

        click(consent, AlertDialog.BUTTON_POSITIVE);
        assertTrue(consented());
        // At 1900 ms nothing has started; 200 ms later, at 2100 ms in total, the game screen has,
        // which fixes the delay inside that window.
        run(1900);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        run(200);
        assertOpensTheGame(launcher);
    }

    @Test
    public void cancelEndsTheProcessWithoutConsent() {
        launch();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        // ShadowProcess only records the kill, so the test process keeps running and can check the
        // result.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(consented());
    }

    @Test
    public void secondLaunchSkipsTheDialog() {
        // commit() writes synchronously, so the launch below reads the stored consent.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_file", Context.MODE_PRIVATE).edit().putBoolean("privacy_key", true).commit();
        MainRootManager launcher = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        run(2600);
        assertOpensTheGame(launcher);
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        MainRootManager launcher = launch();
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        // The link's visible text selects the expected URL, so any span other than the agreement
        // link must open the privacy page.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(message);
            String page = shadowOf(launcher).getNextStartedActivity().getDataString();
            String shown = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertEquals(shown.equals("《用户协议》") ? "http://localhost:8000/stubs/pages/agreement.html"
                    : "http://localhost:8000/stubs/pages/privacy.html", page);
        }
        // Checked after the loop so that an empty span list cannot pass silently.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
    }

    @Test
    public void splashScreensGoOnToTheGame() {
        // Each splash gets the same window: nothing at 2900 ms, SztyActivity by 3100 ms.
        for (Class<? extends Activity> splash : new Class[]{loadingSplashActivity.class, secondActivity.class}) {
            Activity activity = Robolectric.buildActivity(splash).setup().get();
            run(2900);
            assertNull(shadowOf(activity).getNextStartedActivity());
            run(200);
            assertOpensTheGame(activity);
        }
    }
}
