package com.quabemex.boot;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.quabemex.boot.utils.ThreadUtil;

/**
 * Bridge between the game and Java: the application is handed over at start, the game activity
 * registers itself, and each call the game makes reaches that activity's onJniCall(status, arg)
 * on the UI thread.
 */
public class SztyNative {
    private static final String TAG = "SztyNative";
    static Application sApp;
    static Activity sCallBack;

    public static void fakeNxApp(Application app) {
        sApp = app;
    }

    public static void registerNxCallBack(Activity activity) {
        sCallBack = activity;
    }

    /**
     * Called by the game with a command and its argument.
     */
    public static void onJniCall(final String status, final String arg) {
        final Activity activity = sCallBack;
        if (activity == null) {
            Log.w(TAG, "onJniCall before registerNxCallBack: " + status);
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.getClass().getMethod("onJniCall", String.class, String.class).invoke(activity, status, arg);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "onJniCall " + status, e);
                }
            }
        });
    }
}
