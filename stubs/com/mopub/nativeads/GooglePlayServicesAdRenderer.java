// Stand-in for the MoPub ad SDK's Google native ad renderer. It keeps its view binder; no ad
// ever reaches it here.
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {

    private final MediaViewBinder viewBinder;

    public GooglePlayServicesAdRenderer(MediaViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
