// Stand-in for the MoPub ad SDK: where ads go in a list. No ad is ever placed here, so the
// positions it is given are not kept.
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {

    private MoPubNativeAdPositioning() {
    }

    public static class MoPubClientPositioning {

        public MoPubClientPositioning() {
        }

        public MoPubClientPositioning addFixedPosition(int position) {
            return this;
        }

        public MoPubClientPositioning enableRepeatingPositions(int interval) {
            return this;
        }
    }
}
