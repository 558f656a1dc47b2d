// Stand-in for the MoPub ad SDK: turns a loaded native ad into a view. As no ad ever loads here,
// it only hands back the given view, or an empty one.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {

    private final Context context;
    private final int start;
    private final int interval;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
        this.start = start;
        this.interval = interval;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd) {
        if (convertView != null) {
            return convertView;
        }
        return new View(context);
    }
}
