/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdStub;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    private MediaListener listener;
    public boolean playing;

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
    }

    public void setMediaListener(MediaListener listener) {
        this.listener = listener;
    }

    /** Playback starts on the next turn of the UI thread, so a listener set after start still hears it. */
    public void start() {
        playing = true;
        AdStub.post(new Runnable() {
            @Override
            public void run() {
                if (playing && listener != null) {
                    listener.onVideoStart();
                    listener.onVideoPlay();
                }
            }
        });
    }

    public void release() {
        playing = false;
    }
}
