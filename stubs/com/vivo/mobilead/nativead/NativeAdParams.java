/* Stand-in for the vivo ad SDK (not served by any registry): loads at once, shows a plain placeholder and fires the listener callbacks. */
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    public final String positionId;
    public final int adCount;

    NativeAdParams(String positionId, int adCount) {
        this.positionId = positionId;
        this.adCount = adCount;
    }

    public static class Builder {
        private final String positionId;
        private int adCount = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFloorPrice(int price) {
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public Builder setUsePrivacyAndPermission(boolean use) {
            return this;
        }

        public Builder setWxAppId(String appId) {
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(positionId, adCount);
        }
    }
}
