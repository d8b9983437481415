/* The two other game frames: SztyBaseActivity and SztyOldBaseActivity. */
package com.quabemex.boot.overwrite;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.quabemex.core.SdkManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import my.Manager.AdManager;

import static com.quabemex.boot.SztyActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs both frames under Robolectric and checks that each puts the game view first in its content
 * and asks before finishing on back.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {

    /**
     * Only the ad manager singleton is reset here; the test below expects the base activity itself
     * to overwrite SdkManager's static fields.
     */
    @Before
    public void reset() {
        AdManager._instance = null;
        System.setProperty("report.host", "http://localhost:9");
    }

    static void assertShowsTheGame(Activity activity) {
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
    }

    /** The exit dialog that back opens (the real-name check may open another one above it). */
    static AlertDialog pressBack(Activity activity) {
        // Counting the dialogs before the key press picks out the first dialog it opens, the exit
        // dialog, even when the real-name dialog appears after it.
        int before = ShadowAlertDialog.getShownDialogs().size();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return (AlertDialog) ShadowAlertDialog.getShownDialogs().get(before);
    }

    /** Back asks with this question: cancel keeps the game, confirm ends it. */
    static void assertBackAsksBeforeFinishing(Activity activity, String question) {
        AlertDialog exit = pressBack(activity);
        assertEquals(question, shadowOf(exit).getMessage().toString());
        // Cancel must leave the activity running; a second back then opens a new exit dialog,
        // found the same way, whose confirm must finish it.
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        click(pressBack(activity), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void baseActivityRegistersAsksForConsentAndExitsOnBack() {
        SztyBaseActivity activity = Robolectric.buildActivity(SztyBaseActivity.class).setup().get();
        assertShowsTheGame(activity);
        assertSame(activity, SdkManager.sActivity);
        // The base activity must record itself in SdkManager under the entry name gamemains.
        assertEquals("gamemains", SdkManager.sEntry);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(consent).getTitle().toString());
        // Confirming consent must lead straight to the sign-in dialog.
        click(consent, AlertDialog.BUTTON_POSITIVE);
        assertEquals("vivo账号登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        assertBackAsksBeforeFinishing(activity, "确定退出游戏？");
    }

    @Test
    public void oldBaseActivityAsksBeforeItEndsTheGame() {
        SztyOldBaseActivity activity = Robolectric.buildActivity(SztyOldBaseActivity.class).setup().get();
        assertShowsTheGame(activity);
        // The old frame asks in different words from the base frame, so each test passes its own
        // question.
        assertBackAsksBeforeFinishing(activity, "确定退出游戏吗？");
    }
}
