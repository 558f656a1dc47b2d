// Stand-in for the MoPub ad SDK: turns a loaded native ad into a view. As no ad ever loads here,
// it only hands back the given view, or an empty one; the start and interval are not kept.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {

    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd) {
        if (convertView != null) {
            return convertView;
        }
        return new View(context);
    }
}
