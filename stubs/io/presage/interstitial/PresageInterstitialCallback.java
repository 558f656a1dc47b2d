// Stand-in for the Presage ad SDK: the interstitial callbacks that
// PresageInterstitialEventForwarder passes on to AdMob.
package io.presage.interstitial;

public interface PresageInterstitialCallback {

    void onAdAvailable();

    void onAdNotAvailable();

    void onAdLoaded();

    void onAdNotLoaded();

    void onAdDisplayed();

    void onAdClosed();

    void onAdError(int code);
}
