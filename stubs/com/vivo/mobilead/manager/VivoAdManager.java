/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdStub;

/** Init succeeds when the config has a media id. */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        if (config.mediaId == null || config.mediaId.isEmpty()) {
            callback.failed(AdStub.NO_ID);
        } else {
            callback.suceess();
        }
    }
}
