package my.Manager;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Notes whether the game screen is landscape or portrait.
 */
public class ScreenLandPortManager {
    public static boolean isLandscape = false;

    public static void init(Activity activity) {
        isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        LogTool.d("ScreenLandPortManager", "isLandscape: " + isLandscape);
    }
}
