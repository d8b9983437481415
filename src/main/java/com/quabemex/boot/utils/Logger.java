/*
 * Writes debug messages to the system log under one fixed tag.
 */
package com.quabemex.boot.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "szty";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
