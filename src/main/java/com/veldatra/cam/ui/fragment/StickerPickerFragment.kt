/*
 * Shows a non-scrolling three-column grid of avatar part drawables for one personalize id and
 * gender, with native ads mixed into the list. newInstance puts both ids into the arguments and
 * onCreate reads them back. onViewCreated builds the inner sticker adapter, wraps it in a
 * MoPubRecyclerAdapter that places ads and gives ad rows the full width, then loads ads and
 * registers for AD_EVENT so that each event tries the load again. A tap records the selected
 * position, redraws the old and new cells and reports to listener, and onDestroy unregisters and
 * destroys the ad adapter.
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
import com.veldatra.cam.AppResources.ViewIds
import com.veldatra.cam.AvatarEditor
import com.veldatra.cam.event.EventBus
import com.veldatra.cam.ui.cell.EmptyHolder
import com.veldatra.cam.ui.cell.GlideImageHolder
import com.veldatra.cam.util.DimensUtils
import com.mopub.common.MoPub
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.ViewBinder

class StickerPickerFragment : Fragment(), EventBus.EventListener {

    companion object Factory {

        fun newInstance(personalizeId: Int, genderId: Int): StickerPickerFragment {
            val fragment = StickerPickerFragment()
            val args = Bundle()
            args.putInt("param_personalize_id", personalizeId)
            args.putInt("param_sexual_id", genderId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set by the host; on each tap it gets this fragment's personalizeId and the tapped sticker
     * position.
     */
    var listener: SelectionListener? = null

    /**
     * Read from the arguments in onCreate; outside code can read it but not change it.
     */
    var personalizeId = 0
        private set
    private var genderId = 0
    /**
     * -1 means nothing is selected; only taps change it, and onCreate does not restore it.
     */
    private var selectedPosition = -1

    /**
     * Both adapters are assigned in onViewCreated and must not be used before it has run.
     */
    private lateinit var defaultAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private lateinit var moPubAdPlacer: MoPubRecyclerAdapter


    interface SelectionListener {

        fun onSelected(personalizeId: Int, position: Int)
    }

    /**
     * Puts 3dp on every side of each cell, so two neighbouring cells end up 6dp apart and the
     * outer edges get 3dp.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            val p = DimensUtils.dpToPx(3)
            outRect?.set(p, p, p, p)
        }

    }

    /**
     * If there are no arguments, both ids stay 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            personalizeId = it.getInt("param_personalize_id")
            genderId = it.getInt("param_sexual_id")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no activity, nothing is set up, and both lateinit adapters stay
        // unassigned.
        val activity = activity ?: return

        view.findViewById<RecyclerView>(ViewIds.recyclerListView).itemAnimator = null
        view.findViewById<RecyclerView>(ViewIds.recyclerListView).layoutAnimation = null
        view.findViewById<RecyclerView>(ViewIds.recyclerListView).addItemDecoration(SpacingItemDecoration())

        // Three columns; vertical scrolling is turned off, so the grid never scrolls by itself.
        val layoutManager = object: GridLayoutManager(context, 3, RecyclerView.VERTICAL, false) {

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        view.findViewById<RecyclerView>(ViewIds.recyclerListView).layoutManager = layoutManager

        defaultAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Type 1 inflates a colour swatch cell and type 2 a picture cell; getItemViewType
                // below returns no other values.
                return when(viewType) {
                    1 -> {
                        EmptyHolder(
                            LayoutInflater.from(context).inflate(R.layout.widget_shot_color, parent, false)
                        )
                    }
                    2 -> {
                        GlideImageHolder(
                            LayoutInflater.from(context).inflate(R.layout.widget_shot_personalize, parent, false)
                        )
                    }
                    else -> {
                        throw IllegalStateException("Wow")
                    }
                }
            }

            // Both branches index the list from getPartDrawables with this position: a picture
            // cell loads the drawable as an image, and a swatch cell uses it as its background.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if ( holder is GlideImageHolder) {
                    holder.itemView.isSelected = selectedPosition == position
                    val resId = AvatarEditor.getInstance().getPartDrawables(personalizeId, genderId)[position]
                    holder.loadImage(resId)
                } else if (holder is EmptyHolder) {
                    val resId = AvatarEditor.getInstance().getPartDrawables(personalizeId, genderId)[position]
                    holder.itemView.setBackgroundResource(resId)
                }
                // Example: cell 2 is selected and cell 5 is tapped, so selectedPosition becomes 5,
                // and cells 5 and 2 are rebound with new isSelected values before the listener
                // hears about 5.
                holder.itemView.setOnClickListener {
                    val prevPosition = selectedPosition
                    selectedPosition = position
                    if (position != -1) {
                        notifyItemChanged(position)
                    }
                    if (prevPosition != -1) {
                        notifyItemChanged(prevPosition)
                    }
                    listener?.onSelected(personalizeId, position)
                }
            }

            // The count is asked from AvatarEditor on every call, so it follows whatever list that
            // returns for these ids.
            override fun getItemCount(): Int {
                return AvatarEditor.getInstance().getPartDrawables(personalizeId, genderId).size
            }

            // The type depends only on personalizeId, so every cell in one fragment has the same
            // type: swatches for the hair or face colour index, pictures for anything else.
            override fun getItemViewType(position: Int): Int {
                return if (personalizeId == AvatarEditor.getInstance().idxHairColor || personalizeId == AvatarEditor.getInstance().idxFaceColor) {
                    1
                } else {
                    2
                }
            }
        }

        // Binds the static native ad layout to its view ids.
        val advertisementViewBinder = ViewBinder.Builder(R.layout.cell_advertisement_sheet)
                .callToActionId(R.id.callToActionView)
                .iconImageId(R.id.iconImageView)
                .titleId(R.id.titleLabel)
                .textId(R.id.bodyLabel)
                .privacyInformationIconImageId(R.id.privacyInformationView)
                .build()
        // Binds the Google media ad layout, and passes the ad-choices container through an extra.
        val videoMediaViewBinder = MediaViewBinder.Builder(R.layout.cell_advertisement_sheet_google)
                .callToActionId(R.id.callToActionView)
                .iconImageId(R.id.iconImageView)
                .titleId(R.id.titleLabel)
                .textId(R.id.bodyLabel)
                .privacyInformationIconImageId(R.id.privacyInformationIcon)
                .addExtra("ad_choices_container", R.id.adChoisesCaseView)
                .build()
        // Ads go at adapter position 3 and then every 7 positions after it: 3, 10, 17 and so on.
        val clientPositioning = MoPubNativeAdPositioning.MoPubClientPositioning()
                .addFixedPosition(3)
                .enableRepeatingPositions(7)
        // A view made again (the pager re-attaching this page) releases the last view's ad adapter.
        if (::moPubAdPlacer.isInitialized) moPubAdPlacer.destroy()
        // The recycler view gets this wrapper, which adds ad rows around the items of
        // defaultAdapter.
        moPubAdPlacer = MoPubRecyclerAdapter(activity, defaultAdapter, clientPositioning)

        // Two renderers are registered, one for each binder, so an ad of either kind has a layout.
        moPubAdPlacer.registerAdRenderer(MoPubStaticNativeAdRenderer(advertisementViewBinder))
        moPubAdPlacer.registerAdRenderer(GooglePlayServicesAdRenderer(videoMediaViewBinder))

        // Ads span the whole row, stickers take one column each
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            // 3 matches the grid's span count, so an ad row fills the whole row.
            override fun getSpanSize(position: Int): Int {
                return if (moPubAdPlacer.isAd(position)) {
                    3
                } else {
                    1
                }
            }
        }
        view.findViewById<RecyclerView>(ViewIds.recyclerListView).adapter = moPubAdPlacer
        loadAds()
        // Registration comes after moPubAdPlacer is assigned, because onEvent calls loadAds, and
        // loadAds needs it.
        EventBus.getInstance().register(this@StickerPickerFragment, EventBus.AD_EVENT)
    }

    /**
     * Only AD_EVENT is handled; all other ids and any args are ignored.
     */
    override fun onEvent(id: Int, vararg args: Any?) {
        when (id) {
            EventBus.AD_EVENT -> {
                loadAds()
            }
        }
    }

    /**
     * Does nothing until the MoPub SDK is initialised; a later AD_EVENT calls it again.
     */
    private fun loadAds() {
        if (!MoPub.isSdkInitialized()) {
            return
        }
        moPubAdPlacer.loadAds(AppKeys.primaryKey)
    }

    /**
     * Unregistering first means no AD_EVENT reaches the ad adapter once it has been destroyed.
     */
    override fun onDestroy() {
        EventBus.getInstance().unregister(this@StickerPickerFragment, EventBus.AD_EVENT)
        moPubAdPlacer.destroy()
        super.onDestroy()
    }

    /**
     * This layout must contain the recyclerListView that onViewCreated looks up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_one_shot_personalize, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
