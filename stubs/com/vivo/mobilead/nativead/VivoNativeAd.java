/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdStub;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;

/** Loads one video ad (material mode 4); registerView reports onAdShow, and the action button onClick. */
public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final NativeResponse response = new NativeResponse() {
            @Override
            public void registerView(VivoNativeAdContainer container, View actionView, NativeVideoView videoView) {
                actionView.setOnClickListener(v -> listener.onClick(this));
                listener.onAdShow(this);
            }

            @Override
            public String getTitle() {
                return "Native " + params.positionId;
            }
        };
        AdStub.load(params.positionId, () -> listener.onADLoaded(Collections.singletonList(response)),
                () -> listener.onNoAD(new AdError(AdStub.NO_ID.getCode(), AdStub.NO_ID.getMsg())));
    }
}
