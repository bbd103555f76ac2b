// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which no registry serves: what an ad request asks for; only the image size is used here.
package com.bytedance.msdk.api;

public class AdSlot {
    private final int imgAcceptedWidth;
    private final int imgAcceptedHeight;

    private AdSlot(int width, int height) {
        imgAcceptedWidth = width;
        imgAcceptedHeight = height;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public static class Builder {
        private int width = 0;
        private int height = 0;

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * This is ignored here, unlike in the GroMore SDK, whose builder keeps the setting for the
         * request.
         */
        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setBannerSize(int size) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(width, height);
        }
    }
}
