/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.ad.nativead;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

public abstract class NativeResponse {
    public abstract String getTitle();

    public abstract void registerView(VivoNativeAdContainer container, View actionView, NativeVideoView videoView);

    public int getMaterialMode() {
        return 4;
    }

    public int getPrice() {
        return 0;
    }

    public String getPriceLevel() {
        return null;
    }

    public void bindPrivacyView(FrameLayout.LayoutParams params) {
    }

    public void bindLogoView(FrameLayout.LayoutParams params) {
    }
}
