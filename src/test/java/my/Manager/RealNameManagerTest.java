// Real-name check through the VivoUnionSDK stand-in: query, fill-in dialog and result toast.
package my.Manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quabemex.boot.SztyActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test clears RealNameManager and the openId and realName fields of VivoUnionSDK, then asks
 * for real-name info from a bare activity. With no openId, or with an openId that is not yet
 * verified, a fill-in dialog appears. Its positive button sets realName and toasts 实名制成功, and its
 * negative button toasts 实名制失败. An openId already marked verified gets neither a dialog nor a
 * toast.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameManagerTest {
    Activity activity;

    @Before
    public void setUp() {
        RealNameManager._instance = null;
        VivoUnionSDK.openId = null;
        VivoUnionSDK.realName = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The dialog must be showing as soon as getRealNameInfo returns, and the toast must exist
     * right after the click, since nothing is idled in between.
     */
    String answerFillIn(int button) {
        RealNameManager.getInstance().getRealNameInfo(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        click(dialog, button);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void failedQueryOpensFillInAndConfirmSucceeds() {
        assertEquals("实名制成功", answerFillIn(AlertDialog.BUTTON_POSITIVE));
        assertTrue(VivoUnionSDK.realName);
    }

    @Test
    public void unverifiedUserDecliningFillInFails() {
        VivoUnionSDK.openId = "player";
        assertEquals("实名制失败", answerFillIn(AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void verifiedUserGetsNoDialog() {
        VivoUnionSDK.openId = "player";
        VivoUnionSDK.realName = true;
        RealNameManager.getInstance().getRealNameInfo(activity);
        // Idling the main looper first means a dialog or toast posted for later would be caught by
        // the null checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
