// Stand-in for the MoPub ad SDK: the layout of a static native ad. No ad ever loads here, so
// nothing renders one and the layout and view ids the builder is given are not kept.
package com.mopub.nativeads;

public class ViewBinder {

    private ViewBinder() {
    }

    public static class Builder {

        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
