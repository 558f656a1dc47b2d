/*
 * Shows a three-column grid for one avatar part: row 0 is a full-width colour picker, and each
 * later row is one drawable that AvatarEditor returns for the part and gender ids passed in
 * through newInstance. The grid adapter is wrapped in a MoPub ad adapter that inserts native ads
 * into the list. Tapping a drawable moves the highlight tracked in selectedPosition and reports
 * the drawable's index to listener. Ads load as soon as the MoPub SDK is initialized, either when
 * the view is created or later when an AD_SDK_READY event arrives.
 */
package com.veldatra.cam.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.animatures.cartoonyourself.R
import com.veldatra.cam.AppKeys
import com.veldatra.cam.AppResources
import com.veldatra.cam.AvatarEditor
import com.veldatra.cam.event.EventBus
import com.veldatra.cam.ui.cell.ColorListHolder
import com.veldatra.cam.ui.cell.GlideImageHolder
import com.veldatra.cam.util.DimensUtils
import com.mopub.common.MoPub
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.ViewBinder

class PersonalizeFragment : Fragment(), EventBus.EventListener {

    companion object {
        private const val typeColorizer = 1
        private const val typeSticker = 2

        /**
         * Packs the three ids into the arguments bundle, where onCreate reads them back under the
         * same keys. An id that is absent from the bundle reads as 0.
         */
        fun newInstance(personalizeId: Int, genderId: Int, colorizerId: Int): PersonalizeFragment {
            return PersonalizeFragment().apply {
                val bundle = Bundle()
                bundle.putInt("param_personalize_id", personalizeId)
                bundle.putInt("param_sexual_id", genderId)
                bundle.putInt(colorizerKey, colorizerId)
                arguments = bundle
            }
        }

        private const val colorizerKey = "param:colorizer"
    }

    /**
     * Can be read from outside but is only written from the arguments in onCreate.
     */
    var personalizeId = 0
        private set
    private var genderId = 0
    /**
     * Gets sticker picks and is also handed to the colour row. While it is null, taps report
     * nothing and the colour row is left unbound.
     */
    var listener: StickerPickerFragment.SelectionListener? = null
    private var colorizerId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { 
            this.personalizeId = it.getInt("param_personalize_id")
            genderId = it.getInt("param_sexual_id")
            colorizerId = it.getInt(colorizerKey)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_one_shot_personalize, container, false)
    }

    /**
     * Holds a position in the wrapped adapter, not in the ad adapter; -1 means nothing is
     * selected. Position 0 is the colour row, so a sticker selection is always 1 or higher.
     */
    private var selectedPosition = -1


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        val activity = activity ?: return

        requireView().apply {
            // Init the list
            findViewById<RecyclerView>(AppResources.ViewIds.recyclerListView).itemAnimator = null
            findViewById<RecyclerView>(AppResources.ViewIds.recyclerListView).layoutAnimation = null
            findViewById<RecyclerView>(AppResources.ViewIds.recyclerListView).addItemDecoration(SpacingItemDecoration())
        }

        // Grid layout
        val gridLayoutManager = object : GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {
            // The list itself never scrolls vertically.
            override fun canScrollVertically(): Boolean = false
        }

        requireView().findViewById<RecyclerView>(AppResources.ViewIds.recyclerListView).layoutManager = gridLayoutManager

        /**
         *  Setting default adapter
         */
        defaultAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is GlideImageHolder) {
                    holder.itemView.isSelected = selectedPosition == position

                    // Subtracts 1 to skip the colour row, so position 1 maps to drawable 0. The
                    // drawable list is fetched again on every bind and every item count.
                    val itemRes = AvatarEditor.getInstance().getPartDrawables(
                            personalizeId, genderId)[position - 1]
                    holder.loadImage(itemRes)
                    holder.itemView.setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Only cells after the colour row count as picks.
                            if (position > 0) {
                                val pastSelectedPosition = selectedPosition
                                selectedPosition = position

                                // Refresh both the new and the previous cell so the highlight
                                // moves from one to the other. The wrapped adapter is told, as
                                // these are its positions; the ad adapter shifts them past its ads.
                                if (selectedPosition != -1)
                                    defaultAdapter.notifyItemChanged(selectedPosition)

                                if (pastSelectedPosition != -1)
                                    defaultAdapter.notifyItemChanged(pastSelectedPosition)

                                // Reports the drawable index, not the list position; a tap on
                                // position 3 sends index 2.
                                listener?.onSelected(personalizeId, position - 1)
                            }
                        }
                    })
                } else if (holder is ColorListHolder) {
                    listener?.let {
                        holder.bind(context, genderId, colorizerId, it)
                    }
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                if (viewType == typeSticker) {
                    return GlideImageHolder(LayoutInflater.from(context).inflate(R.layout.widget_shot_personalize, parent, false))
                } else if (viewType == typeColorizer) {
                    return ColorListHolder(LayoutInflater.from(context).inflate(R.layout.cell_colorizer, parent, false))
                } else {
                    // getItemViewType returns only the two known types, so any other value is
                    // rejected here.
                    throw IllegalStateException("Wow")
                }
            }

            override fun getItemCount(): Int {
                // The extra item is the colour row, so a part with no drawables still shows a
                // count of 1.
                return AvatarEditor.getInstance().getPartDrawables(personalizeId, genderId).size + 1
            }

            override fun getItemViewType(position: Int): Int {
                return if (position == 0) typeColorizer else typeSticker
            }
        }

        /**
         *  Ads
         */
        // configure ad views
        val moPubStaticNativeAdRenderer = MoPubStaticNativeAdRenderer(
                ViewBinder.Builder(R.layout.cell_advertisement_sheet)
                        .callToActionId(R.id.callToActionView)
                        .iconImageId(R.id.iconImageView)
                        .titleId(R.id.titleLabel)
                        .textId(R.id.bodyLabel)
                        .privacyInformationIconImageId(R.id.privacyInformationView)
                        .build())

        val googleAdRenderer = GooglePlayServicesAdRenderer(
                MediaViewBinder.Builder(R.layout.cell_advertisement_sheet_google)
                        .callToActionId(R.id.callToActionView)
                        .iconImageId(R.id.iconImageView)
                        .titleId(R.id.titleLabel)
                        .textId(R.id.bodyLabel)
                        .privacyInformationIconImageId(R.id.privacyInformationIcon)
                        .addExtra("ad_choices_container", R.id.adChoisesCaseView)
                        .build())

        // Setup the StreamAdPlacer
        val positioning = MoPubNativeAdPositioning.MoPubClientPositioning()

        // Define where we want ads to be placed in our RecyclerView.
        positioning.addFixedPosition(4)
                .enableRepeatingPositions(7)

        // A view made again (the pager re-attaching this page) releases the last view's ad adapter.
        if (::streamAdPlacer.isInitialized) streamAdPlacer.destroy()
        // Wraps the grid adapter so that ads are inserted at the fixed slot 4 and then repeat at
        // an interval of 7 positions. The grid adapter keeps its own positions, and the wrapper
        // shifts them past the ads.
        streamAdPlacer = MoPubRecyclerAdapter(activity, defaultAdapter, positioning)

        // Register the renderers
        streamAdPlacer.registerAdRenderer(moPubStaticNativeAdRenderer)
        streamAdPlacer.registerAdRenderer(googleAdRenderer)
        // Span lookups run on the wrapper's positions because the RecyclerView is given
        // streamAdPlacer as its adapter. Position 0 is still the colour row there, since the first
        // ad sits at 4.
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    // Ads and the colour row fill all 3 columns; each sticker takes one.
                    streamAdPlacer.isAd(position) -> 3
                    position == 0 -> 3
                    else -> 1
                }
            }
        })

        requireView().findViewById<RecyclerView>(AppResources.ViewIds.recyclerListView).adapter = streamAdPlacer
        // This call returns without loading if the SDK is not ready yet. In that case onEvent
        // loads the ads once AD_SDK_READY arrives.
        loadAds()

        EventBus.getInstance()
                .register(this, EventBus.AD_SDK_READY)
    }

    /**
     * Keys other than AD_SDK_READY are ignored.
     */
    override fun onEvent(key: Int, vararg args: Any?) {
        when (key) {
            EventBus.AD_SDK_READY -> {
                loadAds()
            }
        }
    }

    private fun loadAds() {
        // Keeps loadAds from reaching the ad adapter before MoPub reports that it is initialized.
        if (!MoPub.isSdkInitialized()) {
            return
        }

        // Requests ads for the unit AppKeys.primaryKey through the adapter built in onViewCreated.
        streamAdPlacer.loadAds(AppKeys.primaryKey)
    }

    override fun onDestroy() {
        EventBus.getInstance().unregister(this, EventBus.AD_SDK_READY)
        // Releases the ad adapter built in the most recent onViewCreated.
        streamAdPlacer.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both fields are assigned in onViewCreated, and both are replaced each time the view is
     * created again.
     */
    private lateinit var defaultAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private lateinit var streamAdPlacer: MoPubRecyclerAdapter

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            // Puts 3 dp, converted to pixels by DimensUtils.dpToPx, on every side of each cell, so
            // two neighbouring cells end up 6 dp apart.
            val offset = DimensUtils.dpToPx(3)
            outRect?.set(offset, offset, offset, offset)
        }
    }
}
