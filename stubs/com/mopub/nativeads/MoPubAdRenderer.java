// Stand-in for the MoPub ad SDK: the common type of the native ad renderers that
// MoPubNative and MoPubRecyclerAdapter accept. No ad is ever rendered here.
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
