/*
 * Adds a text menu button at the left edge, vertically centred, over an activity's content.
 * getFloatManager keeps one static instance and replaces it when asked for a different activity,
 * and create adds the view only once per instance, so repeated calls for the same activity don't
 * stack buttons.
 */
package my.floatView;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The floating menu button over the game screen, one per activity.
 */
public class FloatMenuManager {
    private static FloatMenuManager sManager;
    private final Activity mActivity;
    public TextView menuView;

    private FloatMenuManager(Activity activity) {
        mActivity = activity;
    }

    public static FloatMenuManager getFloatManager(Activity activity) {
        if (sManager == null || sManager.mActivity != activity) {
            sManager = new FloatMenuManager(activity);
        }
        return sManager;
    }

    public void create() {
        if (menuView != null) {
            return;
        }
        menuView = new TextView(mActivity);
        menuView.setText("菜单");
        menuView.setTextColor(Color.WHITE);
        menuView.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        menuView.setPadding(16, 8, 16, 8);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // addContentView lays the button over the existing content instead of replacing it.
        mActivity.getWindow().addContentView(menuView, params);
    }
}
