/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdStub;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    public VivoNativeExpressView(Context context, String text) {
        super(context);
        addView(AdStub.placeholder(context, text, Color.rgb(0x00, 0x83, 0x8F)));
    }

    public void setMediaListener(MediaListener listener) {
    }

    public int getPrice() {
        return 0;
    }

    public String getPriceLevel() {
        return null;
    }
}
