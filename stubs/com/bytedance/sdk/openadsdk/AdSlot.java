// Stand-in for the Pangle ad SDK's ad request (com.bytedance.sdk.openadsdk): only the express
// view's accepted size is kept, for the rendered view.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    final float expressViewWidth;
    final float expressViewHeight;

    AdSlot(float expressViewWidth, float expressViewHeight) {
        this.expressViewWidth = expressViewWidth;
        this.expressViewHeight = expressViewHeight;
    }

    public static class Builder {
        private float expressViewWidth;
        private float expressViewHeight;

        /**
         * Drops the code ID, as the next three setters drop theirs; the real builder keeps each
         * one in the slot.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            expressViewWidth = widthDp;
            expressViewHeight = heightDp;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(expressViewWidth, expressViewHeight);
        }
    }
}
