// Stand-in for the MoPub ad SDK: the layout and view ids of a native ad with a media view
// (used by the Google renderer). It only keeps the ids it is given.
package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

public class MediaViewBinder {

    private final int layoutId;
    private final int mediaLayoutId;
    private final int titleId;
    private final int textId;
    private final int callToActionId;
    private final int iconImageId;
    private final int privacyInformationIconImageId;
    private final Map<String, Integer> extras;

    private MediaViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        mediaLayoutId = builder.mediaLayoutId;
        titleId = builder.titleId;
        textId = builder.textId;
        callToActionId = builder.callToActionId;
        iconImageId = builder.iconImageId;
        privacyInformationIconImageId = builder.privacyInformationIconImageId;
        extras = new HashMap<String, Integer>(builder.extras);
    }

    public static class Builder {

        private final int layoutId;
        private int mediaLayoutId;
        private int titleId;
        private int textId;
        private int callToActionId;
        private int iconImageId;
        private int privacyInformationIconImageId;
        private final Map<String, Integer> extras = new HashMap<String, Integer>();

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mediaLayoutId(int mediaLayoutId) {
            this.mediaLayoutId = mediaLayoutId;
            return this;
        }

        public Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder textId(int textId) {
            this.textId = textId;
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        public Builder privacyInformationIconImageId(int privacyInformationIconImageId) {
            this.privacyInformationIconImageId = privacyInformationIconImageId;
            return this;
        }

        public Builder addExtra(String key, int resourceId) {
            extras.put(key, resourceId);
            return this;
        }

        public MediaViewBinder build() {
            return new MediaViewBinder(this);
        }
    }
}
