/*
 * Builds its views once, then waits on two calls from its host. setDelegate at once marks and
 * reports the first item, so the host gets a starting section without a tap. setRetainActivity
 * must come before loadAds, because loadAds returns without doing anything while no activity is
 * held. Each loadAds call destroys the previous native-ad loader before making a new one, so only
 * the latest request can fill the ad case. Taps and setDelegate both go through select, which
 * restyles every item and then tells the delegate.
 */
package com.veldatra.cam.ui.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.animatures.cartoonyourself.R
import com.mopub.common.MoPub
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder
import com.veldatra.cam.AppKeys
import com.veldatra.cam.util.DimensUtils

/**
 * The sections bar: an ad case above two items, the app-store section and the tools section. The
 * chosen item is shown selected and reported to the delegate; setting the delegate chooses the
 * first item.
 */
class BottomNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Null until setDelegate; until then select still restyles the items but reports to no one.
     */
    private var delegate: SelectionListener? = null
    /**
     * Held only for loadAds, which needs an activity to build the loader and the ad's view.
     */
    private var activity: AppCompatActivity? = null
    /**
     * The current loader; it is destroyed before a new one replaces it.
     */
    private var moPubNative: MoPubNative? = null

    /**
     * Empty until an ad loads; after that it holds only that ad's view.
     */
    private val adCase = FrameLayout(context)
    /**
     * An item's place in this list is the position the delegate hears: 0 for the app store, 1 for
     * tools.
     */
    private val items = listOf(R.string.Section_AppStore, R.string.Section_Tools).mapIndexed { position, word ->
        TextView(context).apply {
            setText(word)
            gravity = Gravity.CENTER
            minHeight = DimensUtils.dpToPx(56)
            setOnClickListener { select(position) }
        }
    }

    init {
        orientation = VERTICAL
        addView(adCase, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val row = LinearLayout(context)
        // Zero width with weight 1 splits the row evenly between the two items.
        items.forEach { row.addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setRetainActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun setDelegate(listener: SelectionListener) {
        delegate = listener
        select(0)
    }

    private fun select(position: Int) {
        items.forEachIndexed { index, item ->
            item.isSelected = index == position
            // Only the item at position gets the accent colour. A position outside 0..1 leaves
            // both items grey but is still reported.
            item.setTextColor(ContextCompat.getColor(context, if (index == position) R.color.colorAccent else android.R.color.darker_gray))
        }
        // The second argument is always true here.
        delegate?.onSelectionChanged(position, true)
    }

    /**
     * Requests the bar's ad once the ad SDK is ready; a failed request leaves the bar as it is.
     */
    fun loadAds() {
        val activity = activity ?: return
        // If the SDK is not ready yet, the call does nothing and a later call has to make the
        // request.
        if (!MoPub.isSdkInitialized()) return

        moPubNative?.destroy()
        moPubNative = MoPubNative(activity, AppKeys.primaryKey, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                // Clears any earlier ad so the case never shows two at once.
                adCase.removeAllViews()
                adCase.addView(AdapterHelper(activity, 0, 6).getAdView(null, adCase, nativeAd))
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
            }
        })
        moPubNative?.registerAdRenderer(MoPubStaticNativeAdRenderer(ViewBinder.Builder(R.layout.widget_top_advertisement)
                .iconImageId(R.id.iconImageView)
                .titleId(R.id.titleLabel)
                .textId(R.id.bodyLabel)
                .callToActionId(R.id.callToActionView)
                .build()))
        moPubNative?.makeRequest()
    }
}
