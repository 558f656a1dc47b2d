// Stand-in for the MoPub ad SDK: the layout of a native ad with a media view (used by the Google
// renderer). No ad ever loads here, so nothing renders one and the layout and view ids the
// builder is given are not kept.
package com.mopub.nativeads;

public class MediaViewBinder {

    private MediaViewBinder() {
    }

    public static class Builder {

        public Builder(int layoutId) {
        }

        public Builder mediaLayoutId(int id) {
            return this;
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

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public Builder addExtra(String key, int resourceId) {
            return this;
        }

        public MediaViewBinder build() {
            return new MediaViewBinder();
        }
    }
}
