/*
 * Adapts Presage interstitial callbacks to the AdMob custom-event interstitial listener, turning
 * each SDK event into the matching mediation call. A load goes to onAdLoaded, a display to
 * onAdOpened and a close to onAdClosed, while not-available, not-loaded and error events all
 * become a load failure. Each forward is skipped when the listener is null.
 */
package com.admob.mobileads;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import io.presage.interstitial.PresageInterstitialCallback;

public class PresageInterstitialEventForwarder implements PresageInterstitialCallback {

    /**
     * Set once by the constructor; if it is null, every callback does nothing.
     */
    private CustomEventInterstitialListener mInterstitialListener;


    public PresageInterstitialEventForwarder(CustomEventInterstitialListener interstitialListener) {
        this.mInterstitialListener = interstitialListener;
    }

    @Override
    public void onAdNotAvailable() {
        if (mInterstitialListener != null) {
            // Every failure is reported to the mediation listener with error code 3
            mInterstitialListener.onAdFailedToLoad(3);
        }
    }

    @Override
    public void onAdLoaded() {
        if (mInterstitialListener != null) {
            mInterstitialListener.onAdLoaded();
        }
    }

    @Override
    public void onAdNotLoaded() {
        if (mInterstitialListener != null) {
            mInterstitialListener.onAdFailedToLoad(3);
        }
    }

    /**
     * Availability is not forwarded; the listener learns that an ad is ready only through
     * onAdLoaded.
     */
    @Override
    public void onAdAvailable() {

    }

    @Override
    public void onAdClosed() {
        if (mInterstitialListener != null) {
            mInterstitialListener.onAdClosed();
        }
    }

    @Override
    public void onAdError(int errorCode) {
        // The Presage error code is dropped, so the listener gets 3 here like every other
        // failure.
        if (mInterstitialListener != null) {
            mInterstitialListener.onAdFailedToLoad(3);
        }
    }

    @Override
    public void onAdDisplayed() {
        if (mInterstitialListener != null) {
            mInterstitialListener.onAdOpened();
        }
    }
}
