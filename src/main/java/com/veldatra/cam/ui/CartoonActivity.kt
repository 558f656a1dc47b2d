/*
 * Runs the cartoon avatar editor: a WebView loads a local HTML page, and picks from the tabbed
 * part pickers are sent to it as javascript: URL calls, while AvatarEditor's shared arrays hold
 * the current choices per gender. When the page finishes loading, the handler initializes it from
 * AvatarEditor and only then turns on creative mode, so the options menu appears. Pickers report
 * through onSelected, which updates AvatarEditor, may open the color picker or a text dialog, and
 * then calls the part's JavaScript function. Save and share capture the WebView as a bitmap and
 * write a JPEG under public Pictures. They can also be started by EventBus events, which are
 * registered in onCreate and unregistered in onDestroy.
 */
package com.veldatra.cam.ui

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.support.design.widget.TextInputEditText
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v4.graphics.ColorUtils
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.animatures.cartoonyourself.R
import com.veldatra.cam.AvatarEditor
import com.veldatra.cam.event.EventBus
import com.veldatra.cam.event.SnapshotStore
import com.veldatra.cam.ui.ad.InterstitialAdManager
import com.veldatra.cam.ui.fragment.PersonalizeFragment
import com.veldatra.cam.ui.fragment.StickerPickerFragment
import com.veldatra.cam.ui.widget.ColorPicker
import com.veldatra.cam.util.DimensUtils
import com.veldatra.cam.util.postDelayed
import kotlinx.android.synthetic.main.activity_main.*
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class CartoonActivity : AppCompatActivity(), EventBus.EventListener, StickerPickerFragment.SelectionListener {

    /**
     * Either GENDER_MALE (0) or GENDER_FEMALE (1), used as the first index into AvatarEditor's
     * per-gender arrays and passed to every picker fragment.
     */
    private var gender: Int = 0
    /**
     * True while the card actions are slid fully into view; animateActions sets it at once, before
     * the slide animation ends.
     */
    private var actionsShown: Boolean = false

    /**
     * Created in onCreate before anything else can reach it, then disabled in onDestroy.
     */
    private lateinit var interstitialController: InterstitialAdManager

    // Keep track of what part we're editing via custom color picker
    private var pendingPartIndex = 0

    /**
     * Checked first by onBackPressed, so back closes the picker before anything else.
     */
    private var colorPickerShown: Boolean = false

    /**
     * Whether the editor page has loaded and the creative menu is shown
     */
    private var creativeMode: Boolean = false

    /**
     * Tab titles indexed by ViewPager position; SectionsAdapter.getPageTitle reads it directly, so
     * getCount must not exceed these 15 entries.
     */
    private val styleNames = listOf(
            R.string.Style_Hair,
            R.string.Style_Face,
            R.string.Style_Eyebrows,
            R.string.Style_Eye,
            R.string.Style_Mouth,
            R.string.Style_Nose,
            R.string.Style_Feature,
            R.string.Style_Glass,
            R.string.Style_Clothes,
            R.string.Style_Hat,
            R.string.Style_Like,
            R.string.Style_Background,
            R.string.Style_Exp,
            R.string.Style_Quipao,
            R.string.Style_Bianshen
    )

    // Text of the speech bubble
    private var bubbleText: String = ""

    /**
     * Order matters here: the window flag and the requested orientation are set before
     * super.onCreate and setContentView.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Tablets follow the sensor between the two portrait modes, while phones are pinned to
        // whichever rotation the display has at launch; for example, a phone held at ROTATION_90
        // stays in landscape.
        requestedOrientation = if (DimensUtils.isTablet()) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            val displayRotation = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
            when (displayRotation) {
                Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                else -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar?.navigationIcon?.setColorFilter(ContextCompat.getColor(this, R.color.appleSystemBlue),
                PorterDuff.Mode.SRC_ATOP)
        title = ""

        // An explicit MALE or FEMALE action wins; otherwise the int extra is used, and a missing
        // intent or extra falls back to male.
        gender = when (intent?.action) {
            ACTION_MALE -> GENDER_MALE
            ACTION_FEMALE -> GENDER_FEMALE
            else -> intent?.getIntExtra(INTENT_GENDER, GENDER_MALE) ?: GENDER_MALE
        }

        interstitialController = InterstitialAdManager(this)
        interstitialController.loadAd()

        // Once the card actions view is laid out, slide it aside so that only
        // a small part of it stays visible
        if (cardActions.viewTreeObserver.isAlive) {
            // The width is only known after layout, so the listener runs once and then removes
            // itself.
            cardActions.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    cardActions?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    cardActions?.apply {
                        // Leaves 24dp showing: at a density of 2, a 300px-wide card gets
                        // translationX 300 - 48 = 252.
                        translationX = (cardActions?.measuredWidth?.toFloat() ?: 0f) - DimensUtils.dpToPx(24f)
                    }
                }
            })
        }

        if (dimmingView.viewTreeObserver.isAlive) {
            // Starts the color picker one dimming-view height down, so it is off screen until
            // toggleColorPicker slides it to 0.
            dimmingView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    dimmingView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    colorPicker?.apply {
                        translationY = dimmingView?.measuredHeight?.toFloat() ?: 0f
                    }
                }
            })
        }

        buttonMore.setOnClickListener { animateActions(!actionsShown) }
        buttonShare.setOnClickListener { shareCartoon() }

        // Color picker customization
        colorPicker.settingsButtonImage = R.drawable.baseline_done_white_24
        colorPicker.undoButtonImage = R.drawable.ic_close_white
        // Only done and cancel react; the swatch callbacks are empty.
        colorPicker.setDelegate(object : ColorPicker.Delegate {
            override fun onSwatchChange() {
            }

            override fun onSwatchStart() {
            }

            override fun onSwatchEnd() {
            }

            override fun onDone() {
                // Fill the color
                val colorValue = Integer.toHexString(colorPicker.swatch.color)
                var hexVal = colorValue.substring(colorValue.length - 6)
                if (hexVal.length > 6) {
                    hexVal = hexVal.substring(hexVal.length - 6)
                }
                while (hexVal.length < 6) {
                    hexVal = "0$hexVal"
                }
                webView.loadUrl("javascript:${getPartJsFunction(pendingPartIndex)}('#$hexVal')")

                // Stores the custom color under the part the picker was opened for, so
                // pendingPartIndex must be set before the picker can finish.
                AvatarEditor.getInstance().defaultAvatarColors[gender][pendingPartIndex] = "#$hexVal"
                toggleColorPicker(false)
            }

            override fun onCancel() {
                toggleColorPicker(false)
            }

        })

        buttonSave.setOnClickListener { saveCartoon() }

        viewPager.addOnPageChangeListener(NoopPageChangeListener())
        // Page fragments get this activity as their selection listener in SectionsAdapter.getItem.
        viewPager.adapter = SectionsAdapter(supportFragmentManager)
        tabStrip.setupWithViewPager(viewPager)

        setupWebView()

        // Each registration has a matching unregister in onDestroy.
        EventBus.getInstance().register(this, EventBus.EVENT_LOAD_AD)
        EventBus.getInstance().register(this, EventBus.EVENT_SHARE)
        EventBus.getInstance().register(this, EventBus.EVENT_SAVE)

    }

    private fun animateActions(show: Boolean) {

        // Repeated calls for the same state are ignored, so no second animation is started.
        if (show == actionsShown) {
            return
        }

        if (show) {
            val slide = ObjectAnimator.ofFloat(cardActions, "translationX", 0f)
            slide.apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 200
            }.start()
            actionsShown = true
        } else {
            val slide = ObjectAnimator.ofFloat(cardActions, "translationX", cardActions.measuredWidth - DimensUtils.dpToPx(24f))
            slide.apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 240
            }.start()
            actionsShown = false
        }

    }

    @SuppressLint("JavascriptInterface")
    private fun setupWebView() {
        try {
            webView.settings.javaScriptEnabled = true
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = false

            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = PageFinishedClient()
            // Exposes this activity to the page's JavaScript under the name headEdit.
            webView.addJavascriptInterface(this, "headEdit")
            // When this page finishes loading, PageFinishedClient starts the initialization in the
            // handler.
            webView.loadUrl("file:///android_asset/headEdit.html")
            webView.reload()
        } catch (e: Exception) {
        }

        // A separate try, so the viewport settings are still applied if the block above throws.
        try {
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
        } catch (e: Exception) {
        }

    }

    override fun onBackPressed() {
        // Handles one layer per press: the color picker first, then the open actions card, and
        // only then normal back navigation.
        when {
            colorPickerShown -> toggleColorPicker(false)
            actionsShown -> animateActions(false)
            else -> super.onBackPressed()
        }
    }

    /**
     * Every pick first gives the ad manager a chance to show an interstitial, then updates
     * AvatarEditor for the given part and sends the matching JavaScript call to the page.
     */
    override fun onSelected(identifier: Int, index: Int) {

        interstitialController.maybeShowInterstitial()

        var partIndex = identifier
        val editor = AvatarEditor.getInstance()

        if (partIndex == editor.idxBackground) {
            editor.enabledFlags[gender] = true
        } else if (partIndex == editor.maxIndex) {
            val oldPoseValue = editor.defaultAvatarData[gender][partIndex]
            val type = editor.categoryIds[index]
            editor.enabledFlags[gender] = true
            editor.defaultAvatarData[gender][partIndex] = type

            if (type != 0) {
                // Saves only when moving from no pose to a pose, so switching between two poses
                // keeps the original parts to restore.
                if (oldPoseValue == 0) {
                    // Remember the current parts so they can be restored
                    editor.defaultItem[0] = editor.defaultAvatarData[gender][editor.idxCloth]
                    editor.defaultItem[1] = editor.defaultAvatarData[gender][editor.idxBackground]
                    editor.defaultItem[2] = editor.defaultAvatarData[gender][editor.idxHobby]
                    editor.defaultItem[3] = editor.defaultAvatarData[gender][editor.idxHat]
                }

                editor.defaultAvatarData[gender][editor.idxCloth] = editor.itemTable[index][0]
                editor.defaultAvatarData[gender][editor.idxBackground] = editor.itemTable[index][1]
                editor.defaultAvatarData[gender][editor.idxHobby] = editor.itemTable[index][2]
                editor.defaultAvatarData[gender][editor.idxHat] = editor.itemTable[index][3]
            } else if (type == 0 && oldPoseValue != 0) {
                editor.defaultAvatarData[gender][editor.idxCloth] = editor.defaultItem[0]
                editor.defaultAvatarData[gender][editor.idxBackground] = editor.defaultItem[1]
                editor.defaultAvatarData[gender][editor.idxHobby] = editor.defaultItem[2]
                editor.defaultAvatarData[gender][editor.idxHat] = editor.defaultItem[3]
            }

            // Sends all four affected parts to the page, because the pose may have changed any of
            // them.
            webView.loadUrl("javascript:${getPartJsFunction(editor.idxCloth)}(${editor.defaultAvatarData[gender][editor.idxCloth]})")
            webView?.loadUrl("javascript:${getPartJsFunction(editor.idxBackground)}(${editor.defaultAvatarData[gender][editor.idxBackground]})")
            webView?.loadUrl("javascript:${getPartJsFunction(editor.idxHobby)}(${editor.defaultAvatarData[gender][editor.idxHobby]})")
            webView?.loadUrl("javascript:${getPartJsFunction(editor.idxHat)}(${editor.defaultAvatarData[gender][editor.idxHat]})")

        } else if (identifier == editor.idxHairColor) {
            // The SELECT entry opens the custom picker and returns early, so no part call is sent
            // until onDone.
            if (editor.hairColorHexes[index] == AvatarEditor.SELECT) {
                pendingPartIndex = editor.idxHairColor
                toggleColorPicker(true)
                return
            } else {
                editor.defaultAvatarColors[gender][identifier] = editor.hairColorHexes[index]
            }
        } else if (identifier == editor.idxFaceColor) {
            if (editor.skinColorHexes[index] == AvatarEditor.SELECT) {
                toggleColorPicker(true)
                pendingPartIndex = editor.idxFaceColor
                return
            } else {
                editor.defaultAvatarColors[gender][identifier] = editor.skinColorHexes[index]
            }
        } else if (identifier == editor.idxEye || identifier == editor.idxEyebrow || identifier == editor.idxMouth || identifier == editor.idxNose) {

            // Reset expression, it will be the default
            editor.defaultAvatarData[gender][editor.idxExpress] = 0
            val expressionFunction = getPartJsFunction(editor.idxExpress)
            webView?.loadUrl("javascript:$expressionFunction(${getStyleValue(editor.idxExpress, 0)})")

        } else if (identifier == editor.idxBubble) {
            // Only the part id 1 opens the text dialog; any other bubble id falls through to the
            // normal part call below.
            val bubbleKey = editor.getPartIds(identifier, gender)[index]
            if (bubbleKey == 1) {

                // Show the current bubble text
                webView?.loadUrl("javascript:bubbleEdit('${escapeJs(bubbleText)}')")

                val builder = AlertDialog.Builder(this)
                val dialogView = LayoutInflater.from(this).inflate(R.layout.widget_alert_input_label, null, false)
                val inputEditText = dialogView.findViewById<TextInputEditText>(R.id.inputEditText)
                builder.setView(dialogView)
                builder.setPositiveButton(android.R.string.ok) { _, _ ->
                    bubbleText = inputEditText.text?.toString() ?: ""
                    webView?.loadUrl("javascript:bubbleEdit('${escapeJs(bubbleText)}')")
                }
                builder.setNegativeButton(android.R.string.cancel, NoopDialogListener)
                builder.show()
            }

        }

        // The pick becomes part of the avatar being edited, so that a pose can restore it. The colour
        // parts keep theirs above; the pose keeps its type.
        if (partIndex != editor.idxHairColor && partIndex != editor.idxFaceColor && partIndex != editor.maxIndex) {
            editor.defaultAvatarData[gender][partIndex] = editor.getPartIds(partIndex, gender)[index]
        }

        // This also runs for the pose part, after the four part calls above.
        val jsFunction = getPartJsFunction(partIndex)
        val value = getStyleValue(partIndex, index)
        webView.loadUrl("javascript:$jsFunction($value)")

    }

    // Escapes text for use inside a single-quoted JavaScript string
    private fun escapeJs(text: String): String {
        // Backslashes are doubled first so the backslashes added by the next replacements are not
        // doubled again; for example, it's becomes it\'s.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
    }

    /**
     * Save and share events take the same permission-checked paths as the buttons.
     */
    override fun onEvent(eventId: Int, vararg args: Any?) {
        when (eventId) {
            EventBus.EVENT_LOAD_AD -> interstitialController.loadAd()
            EventBus.EVENT_SAVE -> saveCartoon()
            EventBus.EVENT_SHARE -> shareCartoon()
        }
    }

    override fun onDestroy() {
        interstitialController.disable()

        EventBus.getInstance().unregister(this, EventBus.EVENT_SHARE)
        EventBus.getInstance().unregister(this, EventBus.EVENT_SAVE)
        EventBus.getInstance().unregister(this, EventBus.EVENT_LOAD_AD)

        super.onDestroy()
    }

    private fun getStyleValue(index: Int, position: Int): String {
        // Color parts need a quoted CSS color: the string resource loses its first three
        // characters, so "#ffa0522d" becomes '#a0522d'. Other parts send the plain numeric part
        // id.
        return if (index == AvatarEditor.getInstance().idxHairColor || index == AvatarEditor.getInstance().idxFaceColor) {
            ("'#"
                    + resources.getString(AvatarEditor.getInstance().getPartDrawables(index, gender)[position]).substring(3)
                    + "'")
        } else AvatarEditor.getInstance().getPartIds(index, gender)[position].toString()
    }

    private fun getPartJsFunction(identifier: Int): String {
        // The JavaScript function name for a part comes from the string resource in categoryTitles
        // at that part's index.
        return resources.getString(AvatarEditor.getInstance().categoryTitles[identifier])
    }

    private fun toggleColorPicker(show: Boolean) {
        if (show) {
            colorPicker.visibility = View.VISIBLE
            dimmingView.visibility = View.VISIBLE

            val slide = ObjectAnimator.ofFloat(colorPicker, "translationY", 0f)
            // Fades the dim layer from transparent to black at alpha 102 of 255, about 40 percent,
            // while the picker slides up in the same 200ms.
            val dim = ValueAnimator.ofObject(ArgbEvaluator(), Color.TRANSPARENT, ColorUtils.setAlphaComponent(Color.BLACK, 102))
            dim.addUpdateListener { dimmingView?.setBackgroundColor(it.animatedValue as Int) }

            val animation = AnimatorSet().apply {
                playTogether(dim, slide)
                interpolator = DecelerateInterpolator()
                duration = 200
            }
            animation.start()

            dimmingView.isClickable = true
            // A no-op listener makes the dim layer take taps, so the views beneath it get no
            // touches while the picker is open.
            dimmingView.setOnClickListener(NoopClickListener)

            // While the color picker is shown, back closes it
            colorPickerShown = true
        } else {

            val dim = ValueAnimator.ofObject(ArgbEvaluator(), ColorUtils.setAlphaComponent(Color.BLACK, 102), Color.TRANSPARENT)
            dim.addUpdateListener { dimmingView?.setBackgroundColor(it.animatedValue as Int) }

            val animation = AnimatorSet().apply {
                playTogether(dim,
                        ObjectAnimator.ofFloat(colorPicker, "translationY", 0f, dimmingView.measuredHeight.toFloat()))
                interpolator = FastOutSlowInInterpolator()
                duration = 200
            }
            animation.start()

            dimmingView.isClickable = true
            dimmingView.setOnClickListener(null)

            // The 200ms delay matches the hide animation, so the dim layer is removed only after
            // it has faded.
            postDelayed({ dimmingView.visibility = View.GONE }, 200)
            colorPickerShown = false
        }

    }

    /**
     * Returns a copy of the WebView's drawing cache, or null if the view is missing or any step
     * throws; the finally block always turns the cache off again.
     */
    private fun captureWebView(): Bitmap? {
        try {
            val view = webView ?: return null
            view.isDrawingCacheEnabled = true
            return Bitmap.createBitmap(view.drawingCache)
        } catch (ex: Exception) {
            return null
        } finally {
            webView.isDrawingCacheEnabled = false
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_SAVE -> {
                // An empty result means the request was interrupted, so nothing is retried and no
                // message is shown.
                if (grantResults.isEmpty()) {
                    return
                }
                // Permission granted: runs the same action again, which now passes its permission
                // check.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveCartoon()
                } else {
                    animateActions(!actionsShown)
                    Toast.makeText(this, getString(R.string.Error_Save_Permission), Toast.LENGTH_SHORT).show()
                }
            }
            REQUEST_SHARE -> {
                if (grantResults.isEmpty()) {
                    return
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareCartoon()
                } else {
                    animateActions(!actionsShown)
                    Toast.makeText(this, getString(R.string.Error_Share_Permission), Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    private fun shareCartoon() {
        // Without storage permission this only sends the request, and onRequestPermissionsResult
        // calls back here once it is granted.
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_SHARE)
        } else {
            val bitmap = captureWebView() ?: return

            val file = createOutputFile() ?: return
            try {
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 61, fos)
                    fos.flush()
                }

                SnapshotStore.saveSnapshot(bitmap)

                // Recycled only after the file write and saveSnapshot, since a recycled bitmap can
                // no longer be compressed or read.
                bitmap.recycle()
                // The authority is the package name plus .shareProvider, so it has to match a
                // FileProvider declared for that name.
                val contentUri = FileProvider.getUriForFile(
                        this,
                        packageName + ".shareProvider",
                        file)
                DimensUtils.addToGallery(
                        Uri.fromFile(file),
                        "Cartoons" + System.currentTimeMillis(),
                        "")

                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Share_Content) + "\nhttps://share.example/cartoon")
                // Lets the chosen app read the content URI without holding storage permission
                // itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.type = "image/jpeg"
                startActivity(Intent.createChooser(shareIntent, getString(R.string.Title_Chooser)))

                if (actionsShown) {
                    animateActions(!actionsShown)
                }
            } catch (e: Exception) {
                Toast.makeText(this, getString(R.string.Error_Share), Toast.LENGTH_SHORT).show()
            }
            // Runs whether or not the share succeeded, but not when capture or file creation
            // returned early.
            interstitialController.showIfReady()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // The menu stays empty until the page has loaded; the handler then sets creativeMode and
        // calls invalidateOptionsMenu, so this runs again.
        if (creativeMode) {
            menuInflater.inflate(R.menu.cartoon_creative_menu, menu)

            val menuItemCount = menu?.size() ?: 0
            for (i in 0 until menuItemCount) {
                val menuItem = menu?.getItem(i)

                // Each title is wrapped in a span so the menu text uses the same blue as the
                // navigation icon.
                val spannedTitle = SpannableString(menuItem?.title.toString())
                spannedTitle.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.appleSystemBlue))
                        , 0, spannedTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                menuItem?.title = spannedTitle

            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun saveCartoon() {
        // Follows the same permission, capture and write steps as shareCartoon, but ends with a
        // toast instead of a chooser.
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_SAVE)
        } else {
            val bitmap = captureWebView() ?: return

            val file = createOutputFile() ?: return
            try {
                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 61, fos)
                    fos.flush()
                }

                SnapshotStore.saveSnapshot(bitmap)

                bitmap.recycle()

                DimensUtils.addToGallery(
                        Uri.fromFile(file),
                        "Cartoons" + System.currentTimeMillis(),
                        "")

                Toast.makeText(this, getString(R.string.Info_Saved), Toast.LENGTH_SHORT).show()

                if (actionsShown) {
                    animateActions(!actionsShown)
                }
            } catch (e: Exception) {
                Toast.makeText(this, getString(R.string.Error_Save), Toast.LENGTH_SHORT).show()
            }
            interstitialController.showIfReady()
        }
    }

    private fun createOutputFile(): File? {

        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Moment Photo")
        root.mkdirs()
        // A random UUID name keeps each save from overwriting earlier files in the same folder.
        return File(root, "${UUID.randomUUID()}.jpg")

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {

            android.R.id.home -> {
                // Up follows the same order as back: color picker, then actions card, then leaving
                // the screen.
                onBackPressed()
                return true
            }

            R.id.buttonDone -> {

                // If the capture fails, the item is consumed and ShareActivity is not opened.
                val bitmap = captureWebView() ?: return true
                SnapshotStore.saveSnapshot(bitmap)

                startActivity(Intent(this, ShareActivity::class.java))

            }

        }
        return super.onOptionsItemSelected(item)
    }

    inner class PageFinishedClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The page load is handed to the handler as message 10 instead of being handled here.
            val msg = handler.obtainMessage()
            msg.what = 10
            handler.sendMessage(msg)
        }
    }

    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {

                10 -> {
                    // Sends the saved avatar for this gender to the page first. The onSelected
                    // call then applies the background pick for index 55, which also sets
                    // enabledFlags.
                    webView.loadUrl("javascript:initHeadEdit(${AvatarEditor.getInstance().buildAvatarJson(gender)})")
                    onSelected(AvatarEditor.getInstance().idxBackground, 55)

                    creativeMode = true
                    invalidateOptionsMenu()
                }

                // Loads the editor page again through setupWebView.
                11 -> {
                    setupWebView()
                }

            }
            super.handleMessage(msg)
        }
    }

    inner class SectionsAdapter(fm: FragmentManager)
        : FragmentPagerAdapter(fm) {

        /**
         * Pages 0 and 1 are personalize tabs with fixed argument pairs. Later pages are sticker
         * pickers whose first argument is the position plus 2, so page 2 gets 4.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val fragment = PersonalizeFragment.newInstance(0, gender, 1)
                    fragment.listener = this@CartoonActivity
                    fragment
                }
                1 -> {
                    val fragment = PersonalizeFragment.newInstance(2, gender, 3)
                    fragment.listener = this@CartoonActivity
                    fragment
                }
                else -> {
                    val fragment = StickerPickerFragment.newInstance(position + 2, gender)
                    fragment.listener = this@CartoonActivity
                    fragment
                }
            }
        }

        override fun getCount(): Int {
            // Two part counts fewer than AvatarEditor reports for this gender, since each
            // personalize page takes two of its argument numbers.
            return AvatarEditor.getInstance().countParts(gender) - 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return getString(styleNames[position])
        }
    }

    companion object {

        /**
         * Request codes tell onRequestPermissionsResult whether to retry saving or sharing.
         */
        private const val REQUEST_SAVE = 1
        private const val REQUEST_SHARE = 2

        private const val INTENT_GENDER = ":main:activity:gender:intent"

        private const val ACTION_FEMALE = "com.veldatra.cam.FEMALE"
        private const val ACTION_MALE = "com.veldatra.cam.MALE"

        /**
         * These values double as the gender index into AvatarEditor's arrays.
         */
        private const val GENDER_MALE = 0
        private const val GENDER_FEMALE = 1

    }

}
