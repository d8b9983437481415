/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.model;

public class VAdConfig {
    public final String mediaId;
    public final VCustomController controller;

    VAdConfig(String mediaId, VCustomController controller) {
        this.mediaId = mediaId;
        this.controller = controller;
    }

    public static class Builder {
        private String mediaId;
        private VCustomController controller;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(VCustomController controller) {
            this.controller = controller;
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(mediaId, controller);
        }
    }
}
