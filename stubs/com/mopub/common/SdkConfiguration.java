// Stand-in for the MoPub ad SDK: the settings handed to MoPub.initializeSdk. It only keeps the
// ad unit id and the network class names it is given.
package com.mopub.common;

import java.util.ArrayList;
import java.util.List;

public class SdkConfiguration {

    private final String adUnitId;
    private final List<String> networksToInit;

    private SdkConfiguration(String adUnitId, List<String> networksToInit) {
        this.adUnitId = adUnitId;
        this.networksToInit = networksToInit;
    }

    public static class Builder {

        private final String adUnitId;
        private List<String> networksToInit = new ArrayList<String>();

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withNetworksToInit(List<String> networksToInit) {
            this.networksToInit = new ArrayList<String>(networksToInit);
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId, networksToInit);
        }
    }
}
