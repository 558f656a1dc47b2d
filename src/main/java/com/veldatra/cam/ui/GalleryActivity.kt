/*
 * Shows the gallery screen with a toolbar whose up arrow closes it, plus one native ad slot filled
 * through MoPub. onCreate sets the layout and toolbar, requests an ad and subscribes to
 * REFRESH_ADS. Each such event repeats the ad request, and onDestroy unsubscribes and releases the
 * loader. Views are fetched through a map keyed by id that is filled on first use.
 */
package com.veldatra.cam.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.animatures.cartoonyourself.R
import com.veldatra.cam.AppKeys
import com.veldatra.cam.AppResources
import com.veldatra.cam.event.EventBus
import com.mopub.common.MoPub
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder
import java.util.HashMap

/**
 * This is class responsible for gallery
 */
class GalleryActivity : AppCompatActivity(), EventBus.EventListener {

    private var viewCache: HashMap<Int, View?>? = null

    private var mopubNative: MoPubNative? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)

        setSupportActionBar(findCachedView(AppResources.ViewIds.toolbar) as Toolbar?)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        loadNativeAds()

        EventBus.getInstance().register(this, EventBus.REFRESH_ADS)
    }

    private fun loadNativeAds() {
        // Nothing is requested until the SDK is ready; a later REFRESH_ADS event calls this method
        // again.
        if (!MoPub.isSdkInitialized()) return


        val adViewBinder = ViewBinder.Builder(R.layout.widget_top_advertisement)
            .iconImageId(R.id.iconImageView)
            .titleId(R.id.titleLabel)
            .textId(R.id.bodyLabel)
            .callToActionId(R.id.callToActionView)
            .privacyInformationIconImageId(R.id.privacyInformationIcon)
            .build()

        val googleAdViewBinder = MediaViewBinder.Builder(R.layout.widget_top_advertisement_google)
            .iconImageId(R.id.iconImageView)
            .titleId(R.id.titleLabel)
            .textId(R.id.bodyLabel)
            .callToActionId(R.id.callToActionView)
            .privacyInformationIconImageId(R.id.privacyInformationIcon)
            .build()

        // Only one loader is held, so the previous one is destroyed before the field is
        // overwritten on a refresh.
        mopubNative?.destroy()
        mopubNative = MoPubNative(this, AppKeys.primaryKey, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                val adapterHelper = AdapterHelper(this@GalleryActivity, 0, 6)
                // The ad view is built against the ad frame, then the frame is emptied so only the
                // newest ad stays shown.
                val adView = adapterHelper.getAdView(null,
                    findCachedView(AppResources.ViewIds.adViewCase) as
                            FrameLayout?, nativeAd)
                (findCachedView(AppResources.ViewIds.adViewCase) as FrameLayout).removeAllViews()
                (findCachedView(AppResources.ViewIds.adViewCase) as FrameLayout).addView(adView)
            }

            // On failure the frame is left as it was, keeping any earlier ad.
            override fun onNativeFail(errorCode: NativeErrorCode) {

            }
        })
        // The static binder renders MoPub ads and the media binder renders Google Play Services
        // ads. Both are registered before makeRequest.
        mopubNative?.registerAdRenderer(MoPubStaticNativeAdRenderer(adViewBinder))
        // AdMob ad
        mopubNative?.registerAdRenderer(GooglePlayServicesAdRenderer(googleAdViewBinder))
        mopubNative?.makeRequest()
    }

    override fun onEvent(eventId: Int, vararg args: Any?) {
        if (eventId == EventBus.REFRESH_ADS) {
            loadNativeAds()
            return
        }
    }

    override fun onDestroy() {
        // Unsubscribing first keeps a late refresh event from creating a new loader after this one
        // is destroyed.
        EventBus.getInstance().unregister(this, EventBus.REFRESH_ADS)
        mopubNative?.destroy()
        super.onDestroy()
    }


    /**
     * The map is created on first call. A null lookup result is cached too, but the null check
     * makes it be looked up again next time.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean =
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

}
