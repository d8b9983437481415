/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** What every ad of the stand-in shares: a load answered on the UI thread, and a placeholder. */
public class AdStub {
    public static final VivoAdError NO_ID = new VivoAdError(402, "empty position id");

    /** Posts ready when the position id is set, else failed, as the SDK answers a load. */
    public static void load(String positionId, Runnable ready, Runnable failed) {
        post(positionId == null || positionId.isEmpty() ? failed : ready);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A solid placeholder with the kind and position id as its text. */
    public static TextView placeholder(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /** A full-screen ad over the activity, with a close button that removes it and runs onClose. */
    public static void showFullScreen(Activity activity, String text, int color, final Runnable onClose) {
        final FrameLayout layer = new FrameLayout(activity);
        layer.addView(placeholder(activity, text, color), new FrameLayout.LayoutParams(-1, -1));
        TextView close = placeholder(activity, "关闭", Color.DKGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) layer.getParent()).removeView(layer);
                onClose.run();
            }
        });
        layer.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        activity.getWindow().addContentView(layer, new FrameLayout.LayoutParams(-1, -1));
    }
}
