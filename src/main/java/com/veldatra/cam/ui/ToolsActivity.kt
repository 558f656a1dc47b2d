/*
 * Shows the tools screen with a native ad in the adViewCase frame, reloaded each time a refresh
 * event arrives on the EventBus. loadAd builds both renderers and a fresh loader, and the loaded
 * ad view replaces the frame's contents. Registration with the bus in onCreate is paired with
 * unregistering and destroying the loader in onDestroy.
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
import com.mopub.common.MoPub
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder

class ToolsActivity : AppCompatActivity(), EventBus.EventListener {

    private var mopubNative: MoPubNative? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tools)

        setSupportActionBar(findViewById(AppResources.ViewIds.toolbar)) // Set ActionBar as Support ActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true) // Set HomeButton
        title = getString(R.string.Title_Tools)

        // First ad request; the request is skipped while the SDK is not yet initialized.
        loadAd()

        EventBus.getInstance().register(this, EventBus.EVENT_REFRESH)
    }

    private fun loadAd() {
        // Without an initialized SDK nothing is requested; the next refresh event retries.
        if (!MoPub.isSdkInitialized()) {
            return
        }
        val mopubStaticNativeAdRenderer = MoPubStaticNativeAdRenderer(
                ViewBinder.Builder(R.layout.widget_top_advertisement)
                        .iconImageId(R.id.iconImageView)
                        .titleId(R.id.titleLabel)
                        .textId(R.id.bodyLabel)
                        .callToActionId(R.id.callToActionView)
                        .privacyInformationIconImageId(R.id.privacyInformationIcon)
                        .build())

        // The Google renderer uses its own layout but the same view ids as the static renderer, so
        // both kinds of ad fill the same fields.
        val googleRenderer = GooglePlayServicesAdRenderer(
                MediaViewBinder.Builder(R.layout.widget_top_advertisement_google)
                        .iconImageId(R.id.iconImageView)
                        .titleId(R.id.titleLabel)
                        .textId(R.id.bodyLabel)
                        .callToActionId(R.id.callToActionView)
                        .privacyInformationIconImageId(R.id.privacyInformationIcon)
                        .build())

        // Releasing the previous loader first leaves only one live loader after repeated
        // refreshes.
        mopubNative?.destroy()
        mopubNative = MoPubNative(this@ToolsActivity, AppKeys.primaryKey, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                val adView = AdapterHelper(this@ToolsActivity, 0, 6).getAdView(null, findViewById<FrameLayout>(AppResources.ViewIds.adViewCase), nativeAd)
                // Clearing the frame before adding means each successful load shows exactly one ad
                // view.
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
        // Destroying the loader here stops a pending request from delivering into a destroyed
        // activity's views.
        mopubNative?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // Up navigation returns to this activity's declared parent.
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
