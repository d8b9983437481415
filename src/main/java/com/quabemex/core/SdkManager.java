package com.quabemex.core;

import android.app.Activity;
import android.util.Log;

/**
 * Records which activity hosts the game and under which entry name.
 */
public class SdkManager {
    public static Activity sActivity;
    public static String sEntry;

    public static void init(Activity activity, String entry) {
        sActivity = activity;
        sEntry = entry;
        Log.d("SdkManager", "init: " + entry);
    }
}
