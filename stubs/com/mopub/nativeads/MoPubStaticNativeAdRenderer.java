// Stand-in for the MoPub ad SDK: the renderer for static native ads. No ad ever reaches it here,
// so it does not keep its view binder.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
