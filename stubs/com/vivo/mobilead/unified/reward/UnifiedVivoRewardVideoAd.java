/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdStub;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The video plays to its end as soon as it shows (reward granted); closing it reports onAdClose. */
public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean ready;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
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

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdStub.showFullScreen(activity, "Reward video " + params.positionId, Color.rgb(0x45, 0x27, 0xA0), listener::onAdClose);
        listener.onAdShow();
        mediaListener.onVideoStart();
        mediaListener.onVideoPlay();
        listener.onRewardVerify();
        mediaListener.onVideoCompletion();
    }

    public int getPrice() {
        return 0;
    }

    public String getPriceLevel() {
        return null;
    }
}
