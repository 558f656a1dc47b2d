// Stand-in for the AdMob SDK (Google Mobile Ads): initialisation does nothing here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
