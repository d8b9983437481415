/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdStub;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** An image ad shows with showAd, a video ad with showVideoAd; each covers the screen until closed. */
public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean video;
    private boolean ready;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        AdStub.load(params.positionId, () -> {
            ready = true;
            listener.onAdReady();
        }, () -> listener.onAdFailed(AdStub.NO_ID));
    }

    public void loadVideoAd() {
        video = true;
        loadAd();
    }

    public void showAd() {
        if (ready && !video) {
            show(activity);
        }
    }

    public void showVideoAd(Activity activity) {
        if (ready && video) {
            show(activity);
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }
    }

    private void show(Activity activity) {
        ready = false;
        AdStub.showFullScreen(activity, "Interstitial " + params.positionId, Color.rgb(0xC6, 0x28, 0x28), listener::onAdClose);
        listener.onAdShow();
    }

    public int getPrice() {
        return 0;
    }

    public String getPriceLevel() {
        return null;
    }
}
