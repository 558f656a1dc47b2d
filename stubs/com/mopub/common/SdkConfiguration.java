// Stand-in for the MoPub ad SDK: the settings handed to MoPub.initializeSdk. Nothing reads them
// here, so the ad unit id and the network class names it is given are not kept.
package com.mopub.common;

import java.util.List;

public class SdkConfiguration {

    private SdkConfiguration() {
    }

    public static class Builder {

        public Builder(String adUnitId) {
        }

        public Builder withNetworksToInit(List<String> networksToInit) {
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
