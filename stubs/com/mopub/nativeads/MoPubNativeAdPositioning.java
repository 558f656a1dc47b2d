// Stand-in for the MoPub ad SDK: where ads go in a list. It only keeps the positions it is given.
package com.mopub.nativeads;

import java.util.ArrayList;
import java.util.List;

public class MoPubNativeAdPositioning {

    private MoPubNativeAdPositioning() {
    }

    public static class MoPubClientPositioning {

        private final List<Integer> fixedPositions = new ArrayList<Integer>();
        private int repeatInterval;

        public MoPubClientPositioning() {
        }

        public MoPubClientPositioning addFixedPosition(int position) {
            fixedPositions.add(position);
            return this;
        }

        public MoPubClientPositioning enableRepeatingPositions(int interval) {
            repeatInterval = interval;
            return this;
        }
    }
}
