/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdStub;

/** A click on the splash view skips it. */
public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        AdStub.load(params.positionId, () -> {
            android.widget.TextView view = AdStub.placeholder(activity, "Splash " + params.positionId, Color.rgb(0x00, 0x69, 0x5C));
            view.setOnClickListener(v -> listener.onAdSkip());
            listener.onAdReady(view);
        }, () -> listener.onAdFailed(AdStub.NO_ID));
    }

    public void destroy() {
    }

    public int getPrice() {
        return 0;
    }

    public String getPriceLevel() {
        return null;
    }
}
