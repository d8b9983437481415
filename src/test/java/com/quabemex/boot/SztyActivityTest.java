/* The game screen: its start, back, sign-in and each call the game makes through onJniCall. */
package com.quabemex.boot;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import my.Manager.AdManager;
import my.Manager.RemoteConstants;
import my.Manager.RemoteManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives SztyActivity under Robolectric, where the main looper only advances when run or idle is
 * called, so each delayed step of the activity happens at a point the test chooses.
 */
@RunWith(RobolectricTestRunner.class)
public class SztyActivityTest {
    SztyActivity activity;

    /**
     * Static singletons, remote values and the SDK sign-in fields outlive a test in the same JVM,
     * so each is reset first; otherwise a value set by one test would change the next.
     */
    @Before
    public void reset() {
        AdManager._instance = null;
        RemoteManager._instance = null;
        RemoteConstants.closeAlertUserAgreement = 0;
        RemoteConstants.showInterstitilaAd = 0;
        VivoUnionSDK.openId = null;
        VivoUnionSDK.realName = false;
        System.setProperty("report.host", "http://localhost:9");
    }

    /**
     * Stores the consent flag in the same preferences file and key that the first test reads after
     * consent, so a test can start past the consent step.
     */
    void consented() {
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_file", Context.MODE_PRIVATE)
                .edit().putBoolean("privacy_key", true).commit();
    }

    /**
     * setup runs the activity through create, start and resume, so onCreate's work is done when
     * this returns.
     */
    void start() {
        activity = Robolectric.buildActivity(SztyActivity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by this many milliseconds, running each task that falls due
     * in that time.
     */
    static void run(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The game screen with consent given, signed in, the remote config applied and the ads loaded. */
    void playing() throws Exception {
        consented();
        VivoUnionSDK.openId = "player";
        VivoUnionSDK.realName = true;
        start();
        // Both config files are applied, in this order, before init; the ad tests below rely on
        // the values they set.
        RemoteManager.getInstance().handleJson2(new String(Files.readAllBytes(Paths.get("stubs/config/first.json")), "UTF-8"));
        RemoteManager.getInstance().handleJson2(new String(Files.readAllBytes(Paths.get("stubs/config/second.json")), "UTF-8"));
        RemoteManager.getInstance().init();
        // Four seconds of looper time, so work scheduled during start has run before a test
        // begins.
        run(4000);
    }

    /** Clicks a dialog button and runs the click, which the dialog posts to the main looper. */
    public static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text exactly; a hidden
     * view ends its whole branch, since isShown is false below it.
     */
    static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean onScreen(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Messages sent to the game are read back from the log under the Unity tag, in the order sent.
     */
    static List<ShadowLog.LogItem> toGame() {
        return ShadowLog.getLogsForTag("Unity");
    }

    @Test
    public void startsWithTheGameTheMenuAndTheConsentThatTheRemoteValueCloses() {
        start();
        assertTrue(activity.findViewById(android.R.id.content) instanceof ViewGroup);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertTrue(onScreen("菜单"));
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());

        // The remote value is set only after start, with the consent dialog already open; the 600
        // ms run must then close it, store consent and open the sign-in dialog.
        RemoteConstants.closeAlertUserAgreement = 1;
        run(600);
        assertFalse(consent.isShowing());
        assertTrue(activity.getSharedPreferences("privacy_file", Context.MODE_PRIVATE).getBoolean("privacy_key", false));
        assertEquals("vivo账号登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void consentLeftOpenWhenTheRemoteValueIsZero() {
        start();
        // Same wait as the test above, but with the value left at 0 the dialog must stay open.
        run(600);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void signInLeadsToTheRealNameCheck() {
        consented();
        start();
        run(600);
        // After consent the latest dialog is sign-in; confirming it opens the real-name dialog,
        // whose confirm shows the success toast.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog realName = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("实名认证", shadowOf(realName).getTitle().toString());
        click(realName, AlertDialog.BUTTON_POSITIVE);
        assertEquals("实名制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToExitAndChecksTheRealName() throws Exception {
        playing();
        // Clearing realName after sign-in makes back open the real-name dialog as well; it is
        // shown last, so the exit dialog is second from the end.
        VivoUnionSDK.realName = false;
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        List<AlertDialog> shown = (List) ShadowAlertDialog.getShownDialogs();
        AlertDialog exit = shown.get(shown.size() - 2);
        assertEquals("确定退出游戏？", shadowOf(exit).getMessage().toString());
        assertEquals("实名认证", shadowOf(shown.get(shown.size() - 1)).getTitle().toString());
        click(exit, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openRewardAdSendsTheRewardToTheGame() throws Exception {
        playing();
        // Goes through the static bridge instead of the activity, so the call also passes
        // SztyNative's registration and UI-thread hop; argument video_3 yields the event ending in
        // adreward3.
        SztyNative.onJniCall("openRewardAd", "video_3");
        assertEquals("视频已经准备好！", ShadowToast.getTextOfLatestToast());
        assertEquals("MaxSdkCallbacks ForwardEvent adreward3", toGame().get(toGame().size() - 1).msg);
    }

    @Test
    public void openRewardAdBeforeTheVideoIsReadyTellsThePlayer() {
        consented();
        start();
        // Forcing the ready flag false reaches the not-ready branch without waiting for a load.
        AdManager.getInstance().mViewModel.isAdready = false;
        activity.onJniCall("openRewardAd", "video_1");
        assertEquals("视频没准备好！", ShadowToast.getTextOfLatestToast());
        assertTrue(toGame().isEmpty());
    }

    @Test
    public void levelVideoPlaysOnlyEveryNthLevel() throws Exception {
        playing();
        // With the config applied, the first LevelVideo call sends nothing and the second sends
        // the reward, so the loaded interval makes every second call play.
        activity.onJniCall("openRewardAd", "LevelVideo");
        assertTrue(toGame().isEmpty());
        activity.onJniCall("openRewardAd", "LevelVideo");
        assertEquals("MaxSdkCallbacks ForwardEvent adreward1", toGame().get(0).msg);
    }

    @Test
    public void levelVideoWithoutARemoteValueWaitsForTheDefault() {
        consented();
        start();
        run(4000);
        // Five calls are expected to stay short of the interval used when no remote config was
        // applied.
        for (int i = 0; i < 5; i++) {
            activity.onJniCall("openRewardAd", "LevelVideo");
        }
        assertTrue(toGame().isEmpty());
    }

    @Test
    public void openInterstitialShowsTheInterstitialThatTheRemoteValuesAllow() throws Exception {
        playing();
        // Argument 2 must not show the video interstitial, while 1 shows both the image and the
        // video one; each run(100) lets the posted work draw.
        activity.onJniCall("openInterstitial", "2");
        run(100);
        assertFalse(onScreen("Interstitial interstitial-video-position"));
        activity.onJniCall("openInterstitial", "1");
        run(100);
        assertTrue(onScreen("Interstitial interstitial-position"));
        assertTrue(onScreen("Interstitial interstitial-video-position"));
    }

    /**
     * Writes a string into the setting_sp preferences before start; the tests below set a position
     * id empty to make that ad's request fail.
     */
    static void setting(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_sp", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    @Test
    public void openInterstitialShowsTheImageAdWhenTheVideoAdFails() throws Exception {
        // With the video position id empty, the image interstitial must still appear.
        setting("interstitial_video_position_id", "");
        playing();
        activity.onJniCall("openInterstitial", "1");
        run(100);
        assertTrue(onScreen("Interstitial interstitial-position"));
    }

    @Test
    public void failedInterstitialRequestsRetryOnceAMinuteEach() throws Exception {
        setting("interstitial_position_id", "");
        setting("interstitial_video_position_id", "");
        playing();
        // 170 seconds of looper time, plus the 4 seconds in playing, fit three attempts per ad, at
        // about 0, 60 and 120 seconds but not a fourth at 180; two ads with empty ids give 2 × 3 =
        // 6 failure logs.
        run(170_000);
        long failures = ShadowLog.getLogsForTag("FullScreenInterstitialViewModel").stream()
                .filter(item -> item.msg.startsWith("onAdFailed")).count();
        assertEquals(6, failures);
    }

    @Test
    public void showBannerShowsTheBanner() throws Exception {
        playing();
        activity.onJniCall("showBanner", "");
        run(100);
        assertTrue(onScreen("Banner banner-position"));
    }

    @Test
    public void showNativeAdThenCloseNativeAd() throws Exception {
        playing();
        activity.onJniCall("showNativeAd", "1");
        run(100);
        assertTrue(onScreen("Native native-stream-position"));
        // closeNativeAd with the same argument must remove what showNativeAd 1 put on screen.
        activity.onJniCall("closeNativeAd", "1");
        run(100);
        assertFalse(onScreen("Native native-stream-position"));
    }

    @Test
    public void showNativeAdWithoutItsRemoteValueShowsNothing() throws Exception {
        playing();
        // Argument 2 is expected to show nothing under the loaded config.
        activity.onJniCall("showNativeAd", "2");
        run(100);
        assertFalse(onScreen("Native native-stream-position"));
    }

    @Test
    public void moreGamesToastAndSdkInitializedEvent() throws Exception {
        playing();
        activity.onJniCall("showMoreGame", "");
        assertEquals("暂无更多游戏", ShadowToast.getTextOfLatestToast());
        activity.onJniCall("openToast", "");
        assertEquals("金钱不足", ShadowToast.getTextOfLatestToast());
        // The event forwarded to the game is a fixed JSON object with consent state 0 and an empty
        // country code.
        activity.onJniCall("OnSdkInitializedEvent", "");
        assertEquals("MaxSdkCallbacks ForwardEvent {\"name\":\"OnSdkInitializedEvent\",\"consentDialogState\":\"0\",\"countryCode\":\"\"}",
                toGame().get(toGame().size() - 1).msg);
    }
}
