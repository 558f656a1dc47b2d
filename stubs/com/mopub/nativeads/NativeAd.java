// Stand-in for the MoPub ad SDK: a loaded native ad. The stand-in never loads one; the screens
// only pass it on to AdapterHelper.
package com.mopub.nativeads;

public class NativeAd {
}
