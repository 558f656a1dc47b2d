/*
 * Hosts a ShareSheet fragment and a native ad shown in the adViewCase frame. The sheet reports
 * save, share or cancel through ShareActionListener. Save and share are posted on the EventBus
 * before the activity navigates up, while cancel only navigates up. A refresh event on the bus
 * reloads the ad, and onDestroy unregisters from the bus and destroys the ad loader.
 */
package com.veldatra.cam.ui

import android.os.Bundle
import android.support.v4.app.NavUtils
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.FrameLayout
import com.animatures.cartoonyourself.R
import com.veldatra.cam.AppKeys
import com.veldatra.cam.AppResources
import com.veldatra.cam.event.EventBus
import com.veldatra.cam.ui.sheet.ShareActionListener
import com.veldatra.cam.ui.sheet.ShareSheet
import com.mopub.common.MoPub
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder

class ShareActivity : AppCompatActivity(), EventBus.EventListener, ShareActionListener {

    private var mopubNative: MoPubNative? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        setSupportActionBar(findViewById(AppResources.ViewIds.toolbar)) // Set ActionBar as Support ActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true) // Set HomeButton

        // The tag check keeps a sheet already restored by the fragment manager after recreation
        // from being added a second time.
        if (supportFragmentManager.findFragmentByTag("fragment_share_") == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragmentShareLayout, ShareSheet.create(this), "fragment_share_").commit()
        }

        loadAd()

        EventBus.getInstance().register(this, EventBus.EVENT_REFRESH)
    }

    private fun loadAd() {
        // No request is made until the SDK is initialized; a later refresh event calls this method
        // again.
        if (!MoPub.isSdkInitialized()) {
            return
        }
        // Two renderers fill the same view ids in two layouts: one for the SDK's own static native
        // ads and one for ads served through Google Play Services.
        val mopubStaticNativeAdRenderer = MoPubStaticNativeAdRenderer(
                ViewBinder.Builder(R.layout.widget_top_advertisement)
                        .iconImageId(R.id.iconImageView)
                        .titleId(R.id.titleLabel)
                        .textId(R.id.bodyLabel)
                        .callToActionId(R.id.callToActionView)
                        .privacyInformationIconImageId(R.id.privacyInformationIcon)
                        .build())

        val googleRenderer = GooglePlayServicesAdRenderer(
                MediaViewBinder.Builder(R.layout.widget_top_advertisement_google)
                        .iconImageId(R.id.iconImageView)
                        .titleId(R.id.titleLabel)
                        .textId(R.id.bodyLabel)
                        .callToActionId(R.id.callToActionView)
                        .privacyInformationIconImageId(R.id.privacyInformationIcon)
                        .build())

        // Any earlier loader is destroyed before it is replaced, so repeated refreshes leave only
        // one live loader.
        mopubNative?.destroy()
        mopubNative = MoPubNative(this@ShareActivity, AppKeys.primaryKey, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                val adView = AdapterHelper(this@ShareActivity, 0, 6).getAdView(null, findViewById<FrameLayout>(AppResources.ViewIds.adViewCase), nativeAd)
                // The rendered view replaces whatever the frame held, so a reload swaps the
                // previous ad out instead of stacking it.
                findViewById<FrameLayout>(AppResources.ViewIds.adViewCase).removeAllViews()
                findViewById<FrameLayout>(AppResources.ViewIds.adViewCase).addView(adView)
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {

            }
        })

        mopubNative?.registerAdRenderer(mopubStaticNativeAdRenderer)
        mopubNative?.registerAdRenderer(googleRenderer)
        mopubNative?.makeRequest()
    }

    override fun onEvent(eventID: Int, vararg args: Any?) {
        if (eventID == EventBus.EVENT_REFRESH) {
            loadAd()
        }
    }

    override fun onDestroy() {
        EventBus.getInstance().unregister(this, EventBus.EVENT_REFRESH)
        // The loader is released together with the bus registration when the activity goes away.
        mopubNative?.destroy()
        super.onDestroy()
    }

    override fun onSave() {
        // The event is posted before navigating up so that listeners on the bus can act on the
        // save request.
        EventBus.getInstance().post(EventBus.EVENT_SAVE)
        NavUtils.navigateUpFromSameTask(this)
    }

    override fun onShare() {
        // Like onSave, except that it broadcasts the share event.
        EventBus.getInstance().post(EventBus.EVENT_SHARE)
        NavUtils.navigateUpFromSameTask(this)
    }

    override fun onCancel() {
        NavUtils.navigateUpFromSameTask(this)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
