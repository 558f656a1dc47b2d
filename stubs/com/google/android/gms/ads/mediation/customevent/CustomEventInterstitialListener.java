// Stand-in for the AdMob SDK: the mediation listener that a custom-event interstitial reports to
// (PresageInterstitialEventForwarder calls it).
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdClosed();

    void onAdOpened();
}
