// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: settings for one ad network, not used here.
package com.bytedance.msdk.api;

public class GDTExtraOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setGDTAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setGDTDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setGDTEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setGDTEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setGDTMaxVideoDuration(int duration) {
            return this;
        }

        public Builder setGDTMinVideoDuration(int duration) {
            return this;
        }

        public Builder setFeedExpressType(int type) {
            return this;
        }

        public Builder setDownAPPConfirmPolicy(int policy) {
            return this;
        }

        public Builder setBrowserType(int type) {
            return this;
        }

        /**
         * This always builds an empty option, and every setting above is dropped.
         */
        public GDTExtraOption build() {
            return new GDTExtraOption();
        }
    }
}
