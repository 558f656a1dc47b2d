/*
 * Runs the home screen. It shows a horizontally paged list of four feature cards: men's cartoon,
 * women's cartoon, jokes and tools. When an ad has loaded, a native ad card sits third in that
 * list. The screen also shows a thumbnail of the last saved cartoon and shortcuts to the gallery,
 * sharing and tools. onCreate locks the orientation, sets up the list, waits for the first layout
 * pass to build the adapter, then loads the thumbnail and requests an ad. The adapter and the ad
 * callback share the adView field, so once an ad arrives the item count and view types shift to
 * fit the ad card.
 */
package com.veldatra.cam.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import com.animatures.cartoonyourself.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.veldatra.cam.AppKeys
import com.veldatra.cam.MomentApplication
import com.veldatra.cam.event.EventBus
import com.veldatra.cam.event.MainColor
import com.veldatra.cam.event.Persona
import com.veldatra.cam.event.SnapshotStore
import com.veldatra.cam.ui.cell.PreviewHolder
import com.veldatra.cam.ui.widget.RoundImageView
import com.veldatra.cam.util.DimensUtils
import com.mopub.common.MoPub
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder

class GreetingsActivity : AppCompatActivity(), EventBus.EventListener {

    /**
     * Ad loader created by the latest loadNativeAds call, kept so onDestroy can destroy it.
     */
    private var moPubNative: MoPubNative? = null
    /**
     * Rendered ad view, null until onNativeLoad fills it. The adapter reads it on every call, so
     * setting it changes the item count from 4 to 5 and turns position 2 into the ad cell.
     */
    private var adView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tablets follow the sensor between the two portrait orientations. Other devices are
        // pinned to the rotation the display has at launch, so later turning does not change
        // orientation. This is done before super.onCreate and setContentView inflate the layout.
        if (DimensUtils.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            // Lock the orientation to the current display rotation
            val displayRotation = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
            // Maps each Surface rotation to a fixed orientation, for example ROTATION_90 gives
            // LANDSCAPE, while ROTATION_270 falls to the else branch and gives REVERSE_LANDSCAPE.
            requestedOrientation = when (displayRotation) {
                Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                else -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_greetings)

        findViewById<CoordinatorLayout>(R.id.backgroundView).background = ColorDrawable(MainColor.instance.color)

        // Horizontal list that refuses vertical scrolling, with layout and item animations
        // switched off.
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = object : LinearLayoutManager(this@GreetingsActivity, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean = false
            }
            layoutAnimation = null
            itemAnimator = null
            addItemDecoration(GreetingsItemDecoration())
        }
        // Makes scrolling settle on one card at a time, like a pager.
        PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))

        // The adapter needs the measured width of the list, so it is set after the first layout pass
        findViewById<RecyclerView>(R.id.recyclerView).run {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes itself first so the adapter is built only once; if it stayed
                    // registered, every later layout pass would replace the adapter and rebind all
                    // cards.
                    this@GreetingsActivity.findViewById<RecyclerView>(R.id.recyclerView).viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    setupAdapter()
                }
            })
        }

        // The thumbnail and the ad request start right away. The ad may arrive before or after the
        // adapter exists, and either order ends with it shown, since the adapter reads adView on
        // demand.
        refreshLastCartoon()
        loadNativeAds()

        // Both events are handled in onEvent and unregistered in onDestroy.
        EventBus.getInstance().register(this, EventBus.EVENT_REFRESH_CARTOON)
        EventBus.getInstance().register(this, EventBus.EVENT_LOAD_ADS)

        findViewById<LinearLayout>(R.id.rightShortActionGroup).setOnClickListener {
            openGalleryWithPermission()
        }

        // Sends a fixed text through the system share chooser, titled with a localized string.
        findViewById<LinearLayout>(R.id.leftShortActionGroup).setOnClickListener {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://app.example/share")
            startActivity(Intent.createChooser(sendIntent, getString(R.string.Title_Chooser)))
        }

        findViewById<ImageButton>(R.id.buttonTools).setOnClickListener {
            val intent = Intent(this@GreetingsActivity, ToolsActivity::class.java)
            startActivity(intent)
        }
    }

    private fun loadNativeAds() {
        // No request is made while the ad SDK is not initialized; a later EVENT_LOAD_ADS calls
        // this again.
        if (!MoPub.isSdkInitialized()) {
            return
        }
        // Two renderers are registered so either a static native ad or a Google Play Services
        // media ad can be bound. Each has its own cell layout, and both map the same title, body,
        // icon, call-to-action and privacy views.
        val viewBinder = ViewBinder.Builder(R.layout.cell_greetings_advertisement)
                .callToActionId(R.id.callToActionView)
                .privacyInformationIconImageId(R.id.privacyInformationView)
                .mainImageId(R.id.mainImageView)
                .titleId(R.id.titleLabel)
                .textId(R.id.bodyLabel)
                .iconImageId(R.id.iconImageView)
                .build()
        val viewBinderForVideo = MediaViewBinder.Builder(R.layout.cell_greetings_advertisement_google)
                .callToActionId(R.id.callToActionView)
                .privacyInformationIconImageId(R.id.privacyInformationView)
                .mediaLayoutId(R.id.mediaLayout)
                .iconImageId(R.id.iconImageView)
                .textId(R.id.bodyLabel)
                .titleId(R.id.titleLabel)
                .build()
        moPubNative = MoPubNative(this, AppKeys.primaryKey, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                // Renders the ad into a view for the list, stores it in adView and refreshes the
                // adapter so the count grows to 5. If the adapter is not set yet, the ?. chain
                // does nothing and setupAdapter picks up adView later.
                val helper = AdapterHelper(this@GreetingsActivity, 0, 6)
                adView = helper.getAdView(null, findViewById<RecyclerView>(R.id.recyclerView), nativeAd)
                findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
                Log.d("TAG", "")
            }
        })
        moPubNative?.registerAdRenderer(MoPubStaticNativeAdRenderer(viewBinder))
        moPubNative?.registerAdRenderer(GooglePlayServicesAdRenderer(viewBinderForVideo))
        moPubNative?.makeRequest()
    }

    /**
     * Opens the gallery only with storage write permission. Otherwise it asks for that permission
     * under request code 1123, and onRequestPermissionsResult comes back here when it is granted.
     */
    private fun openGalleryWithPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(Intent(this@GreetingsActivity, GalleryActivity::class.java))
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1123)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1123 -> {
                // An interrupted permission request can deliver empty arrays, and returning here
                // avoids indexing them.
                if (permissions.isEmpty() || grantResults.isEmpty()) {
                    return
                }
                // Only one permission is requested, so index 0 is the one checked. On grant, the
                // call re-runs the check, which now passes and opens the gallery; a denial does
                // nothing.
                if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryWithPermission()
                }
            }
        }
    }

    /**
     * Handles the two registered events; params are ignored and other ids do nothing.
     */
    override fun onEvent(id: Int, vararg params: Any?) {
        if (id == EventBus.EVENT_REFRESH_CARTOON) {
            refreshLastCartoon()
        } else if (id == EventBus.EVENT_LOAD_ADS) {
            loadNativeAds()
        }
    }

    private fun refreshLastCartoon() {
        // With no snapshot, the bundled men's cartoon preview is shown. Otherwise the snapshot is
        // loaded with both Glide caches bypassed, so a new image saved under the same URI is read
        // fresh. The request is tied to the application context, not this activity's lifecycle.
        if (!SnapshotStore.hasSnapshot()) {
            findViewById<RoundImageView>(R.id.lastCartoonImageView).setImageResource(R.drawable.preview_men_cartoon)
        } else {
            Glide.with(MomentApplication.appContext).load(SnapshotStore.snapshotUri)
                    .apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(findViewById<RoundImageView>(R.id.lastCartoonImageView))
        }
    }

    private fun setupAdapter() {
        // Each preview card is the list's measured width minus 56 dp, which is why this waits for
        // layout. For example, a 1080 px list at 3 px per dp gives 1080 - 168 = 912 px cards. With
        // the decoration's 28 dp edge insets, the first and last cards then sit centered.
        val width = findViewById<RecyclerView>(R.id.recyclerView).measuredWidth - DimensUtils.dpToPx(56)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // View type 0 inflates a preview card at the computed width. Type 1 wraps the single
            // shared adView and stretches it to the parent's full width.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
                0 -> {
                    PreviewHolder(LayoutInflater.from(this@GreetingsActivity).inflate(R.layout.cell_greetings, parent, false)).apply {
                        itemView.layoutParams?.width = width
                    }
                }
                1 -> {
                    object : RecyclerView.ViewHolder(adView!!) {}.apply {
                        adView?.layoutParams?.width = parent.measuredWidth
                    }
                }
                else -> TODO("OOPS")
            }

            // Four preview cards, plus one when an ad is loaded.
            override fun getItemCount(): Int = (if (adView != null) 1 else 0) + 4

            // The ad cell, when loaded, takes the third slot
            override fun getItemViewType(position: Int): Int = if (adView != null && position == 2) 1 else 0

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, adapterPosition: Int) {
                when (holder) {
                    is PreviewHolder -> {
                        // Maps adapter positions back to card indexes. With an ad, positions 0 and
                        // 1 stay 0 and 1, and position 2 is the ad, which is not a PreviewHolder
                        // and so is never bound here. Positions 3 and 4 become cards 2 and 3.
                        val position = if (adView != null && adapterPosition > 2) {
                            adapterPosition - 1
                        } else {
                            adapterPosition
                        }
                        // Each card sets its image, headline and body, and gives the start button
                        // and the whole card the same click listener.
                        when (position) {
                            0 -> {
                                holder.previewImage.setImageResource(R.drawable.preview_men_cartoon)
                                holder.titleLabel.text = getString(R.string.Headline_Men)
                                holder.bodyLabel.text = getString(R.string.Title_Men)
                                val listener = View.OnClickListener {
                                    startActivity(Intent(this@GreetingsActivity, CartoonActivity::class.java).apply {
                                        // The extra selects the cartoon variant: 0 for the men's
                                        // card here, 1 for the women's card below.
                                        putExtra(":main:activity:gender:intent", 0)
                                    })
                                }
                                holder.startButton.setOnClickListener(listener)
                                holder.itemView.setOnClickListener(listener)
                            }
                            1 -> {
                                holder.previewImage.setImageResource(R.drawable.preview_women_cartoon)
                                holder.titleLabel.text = getString(R.string.Headline_Female)
                                holder.bodyLabel.text = getString(R.string.Title_Women)
                                val listener = View.OnClickListener {
                                    startActivity(Intent(this@GreetingsActivity, CartoonActivity::class.java).apply {
                                        putExtra(":main:activity:gender:intent", 1)
                                    })
                                }
                                holder.startButton.setOnClickListener(listener)
                                holder.itemView.setOnClickListener(listener)
                            }
                            2 -> {
                                holder.previewImage.setImageResource(R.drawable.preview_joke)
                                holder.titleLabel.text = getString(R.string.Headline_Jokes)
                                holder.bodyLabel.text = getString(R.string.Title_Jokes)
                                val listener = View.OnClickListener {
                                    startActivity(Intent(this@GreetingsActivity, JokesActivity::class.java))
                                }
                                holder.startButton.setOnClickListener(listener)
                                holder.itemView.setOnClickListener(listener)
                            }
                            3 -> {
                                holder.previewImage.setImageResource(R.drawable.preview_tools)
                                holder.titleLabel.text = getString(R.string.Headline_Tools)
                                holder.bodyLabel.text = getString(R.string.Title_Tools)
                                val listener = View.OnClickListener {
                                    startActivity(Intent(this@GreetingsActivity, ToolsActivity::class.java))
                                }
                                holder.startButton.setOnClickListener(listener)
                                holder.itemView.setOnClickListener(listener)
                            }
                        }
                    }
                }
            }
        }
    }

    class GreetingsItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            if (view == null || parent == null) {
                return
            }
            // Gives the first item a 28 dp leading inset and the last a 28 dp trailing inset,
            // matching the 56 dp taken off each card's width. With no adapter the last index is
            // -1, which no child matches.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect?.left = DimensUtils.dpToPx(28)
            } else if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                outRect?.right = DimensUtils.dpToPx(28)
            }
        }
    }

    override fun onDestroy() {
        // Unregisters both events so the bus stops calling into this activity, then destroys the
        // ad loader before the superclass tears down.
        EventBus.getInstance().unregister(this, EventBus.EVENT_REFRESH_CARTOON)
        EventBus.getInstance().unregister(this, EventBus.EVENT_LOAD_ADS)
        moPubNative?.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Ten personas, each pairing a drawable with its name string.
         */
        private val personas = mutableListOf(
                Persona(R.drawable.persona1, R.string.persona1name),
                Persona(R.drawable.persona2, R.string.persona2name),
                Persona(R.drawable.persona3, R.string.persona3name),
                Persona(R.drawable.persona4, R.string.persona4name),
                Persona(R.drawable.persona5, R.string.persona5name),
                Persona(R.drawable.persona6, R.string.persona6name),
                Persona(R.drawable.persona7, R.string.persona7name),
                Persona(R.drawable.persona8, R.string.persona8name),
                Persona(R.drawable.persona9, R.string.persona9name),
                Persona(R.drawable.persona10, R.string.persona10name)
        )
    }
}
