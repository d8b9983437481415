/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdStub;

/** A click on the express view reports onAdClick and then onAdClose. */
public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdStub.load(params.positionId, () -> {
            VivoNativeExpressView view = new VivoNativeExpressView(activity, "Native express " + params.positionId);
            view.setOnClickListener(v -> {
                listener.onAdClick(view);
                listener.onAdClose(view);
            });
            listener.onAdReady(view);
        }, () -> listener.onAdFailed(AdStub.NO_ID));
    }
}
