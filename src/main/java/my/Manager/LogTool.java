/*
 * Writes debug messages to the system log under a fixed tag or one the caller gives.
 */
package my.Manager;

import android.util.Log;

public class LogTool {
    public static final String TAG = "LogTool";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
