/*
 * Holds one MoPub interstitial per activity, loading it at construction when the MoPub SDK is
 * initialized and swapping in a freshly loaded one each time an ad is shown. Callers display it
 * either through maybeShowInterstitial, which a call counter gates, or through showIfReady, which
 * disable() blocks. disable() also stops the reload that follows a show. Both display paths call
 * show only when isReady is true, so a call made before loading completes does nothing.
 */
package com.veldatra.cam.ui.ad

import android.support.v7.app.AppCompatActivity
import com.veldatra.cam.AppKeys
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

class InterstitialAdManager(private val activity: AppCompatActivity) {

    private var interstitial: MoPubInterstitial? = null
    /**
     * Counts every call to maybeShowInterstitial, whether or not an ad was shown, and is never
     * reset.
     */
    private var showCount = 0
    private var loadFailed = false
    private var disabled = false

    init {
        loadAd()
    }

    fun disable() {
        disabled = true
    }

    // Shows the ad on every eighth call only.
    fun maybeShowInterstitial() {
        // The count is checked before it is incremented, so the first call (count 0) can show,
        // then the ninth (count 8). A ninth call that finds the ad not ready is lost, not
        // deferred.
        if (showCount % 8 == 0) {
            if ((interstitial?.isReady == true))
                interstitial?.show()
        }
        showCount++
    }

    fun showIfReady() {
        if (disabled) return

        if ((interstitial?.isReady == true))
            interstitial?.show()
    }

    fun loadAd() {
        // If the SDK is not initialized, interstitial keeps its old value, which is null on the
        // first call, and both show methods then do nothing.
        if (!MoPub.isSdkInitialized()) return

        interstitial = MoPubInterstitial(activity, AppKeys.getSecondaryKey(activity))
        interstitial?.setInterstitialAdListener(object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {}
            // A shown ad is replaced at once through reloadAd, which returns early after
            // disable().
            override fun onInterstitialShown(interstitial: MoPubInterstitial) {
                reloadAd()
            }

            override fun onInterstitialFailed(interstitial: MoPubInterstitial, code: MoPubErrorCode) {
                loadFailed = true
            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {}
            override fun onInterstitialClicked(interstitial: MoPubInterstitial) {}
        })
        interstitial?.load()
    }

    private fun reloadAd() {
        if (!MoPub.isSdkInitialized()) return

        if (disabled) return

        loadFailed = false
        interstitial = MoPubInterstitial(activity, AppKeys.getSecondaryKey(activity))
        interstitial?.setInterstitialAdListener(object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {}
            override fun onInterstitialShown(interstitial: MoPubInterstitial) {
                reloadAd()
            }

            override fun onInterstitialFailed(interstitial: MoPubInterstitial, code: MoPubErrorCode) {
                loadFailed = true
            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {}
            override fun onInterstitialClicked(interstitial: MoPubInterstitial) {}
        })
        interstitial?.load()
    }

}
