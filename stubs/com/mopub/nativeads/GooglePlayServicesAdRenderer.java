// Stand-in for the MoPub ad SDK's Google native ad renderer. No ad ever reaches it here, so it
// does not keep its view binder.
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {

    public GooglePlayServicesAdRenderer(MediaViewBinder viewBinder) {
    }
}
