// Stand-in for the MoPub ad SDK: why an interstitial failed. Only "no fill" is ever given.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL
}
