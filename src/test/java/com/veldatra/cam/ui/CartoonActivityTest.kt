/*
 * Drives the cartoon editor screen under Robolectric, checking the javascript URLs it sends to its
 * web page, the avatar state kept in the AvatarEditor singleton, and the save, share and Done
 * flows that write JPEGs into the Pictures folder. A shadow web view records every URL and gives
 * the view a real frame, so snapshots can be drawn. Each test opens the editor through open(),
 * which puts the controller in started and can report the page as loaded. @After closes those
 * controllers newest first and copies the editor's saved defaults back, because the singleton
 * outlives each test.
 */
package com.veldatra.cam.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v4.content.FileProvider
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import com.animatures.cartoonyourself.R
import com.veldatra.cam.AvatarEditor
import com.veldatra.cam.event.SnapshotStore
import com.veldatra.cam.ui.widget.ColorPicker
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CartoonActivityTest.RecordingWebView::class])
class CartoonActivityTest {

    /**
     * Robolectric's web view keeps only the last URL and never gets a size: WebView.setFrame is
     * handed to the WebView provider, and Robolectric's provider drops it (measured 320x203, framed
     * 0x0), so the drawing-cache capture of save / share / Done would be null. This shadow keeps every
     * URL and applies the frame as a device's provider does.
     */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        /**
         * The WebView being shadowed; setFrame needs it to run View's own frame code on it.
         */
        @RealObject lateinit var view: WebView
        /**
         * Every URL in load order, javascript: calls included; the tests read it through urls().
         */
        val urls = mutableListOf<String>()

        @Implementation
        override fun loadUrl(url: String) {
            urls += url
            // Passing the call on keeps ShadowWebView's own record of the last URL.
            super.loadUrl(url)
        }

        /**
         * Runs View.setFrame on the real view directly, skipping WebView's override, so layout
         * gives the view its measured size.
         */
        @Implementation
        protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean =
                reflector(ViewFrame::class.java, view).setFrame(left, top, right, bottom)

        @ForType(View::class)
        interface ViewFrame {
            // @Direct makes the reflector call View's original setFrame rather than the shadowed
            // one, which would lead back into this shadow.
            @Direct
            fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val editor = AvatarEditor.getInstance()
    private val started = mutableListOf<ActivityController<out Activity>>()
    private lateinit var savedData: List<IntArray>
    private lateinit var savedColors: List<Array<String>>
    private lateinit var savedItem: IntArray
    private lateinit var savedFlags: BooleanArray
    /**
     * The Moment Photo folder under Pictures, where save, share and Done are expected to write.
     */
    private lateinit var folder: File

    @Before
    fun keepAvatarAndLayOutStorage() {
        // As on a device, the public folders are inside external storage (Robolectric puts them
        // beside it), so the FileProvider's external-path root holds the saved cartoons.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // The cartoons go into "Moment Photo" inside the Pictures folder.
        folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Moment Photo")
        // FileProvider caches its roots in a static map, which would still name the last test's folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Each row is cloned, since copying the list alone would keep the very arrays the editor
        // goes on changing.
        savedData = editor.defaultAvatarData.map { it.clone() }
        savedColors = editor.defaultAvatarColors.map { it.clone() }
        savedItem = editor.defaultItem.clone()
        savedFlags = editor.enabledFlags.clone()
    }

    @After
    fun restore() {
        // Newest first, so a screen started from another is closed before it.
        started.reversed().forEach { it.pause().stop().destroy() }
        // Written back into the editor's existing arrays rather than replacing them, so anything
        // holding those arrays sees the restored values.
        savedData.forEachIndexed { g, row -> row.copyInto(editor.defaultAvatarData[g]) }
        savedColors.forEachIndexed { g, row -> row.copyInto(editor.defaultAvatarColors[g]) }
        savedItem.copyInto(editor.defaultItem)
        savedFlags.copyInto(editor.enabledFlags)
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due; the tests wait 300 ms for
     * slides to finish.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts the editor as the home screen does for that gender; the page reports loaded. */
    private fun open(gender: Int, loaded: Boolean = true): CartoonActivity {
        // Gender 0 or 1 travels in the same extra the home screen uses; it also selects the avatar
        // row the editor changes.
        val intent = Intent(app, CartoonActivity::class.java).putExtra(":main:activity:gender:intent", gender)
        val controller = Robolectric.buildActivity(CartoonActivity::class.java, intent).setup()
        started += controller
        idle()
        val activity = controller.get()
        if (loaded) {
            val webView = activity.findViewById<WebView>(R.id.webView)
            // Reports the page as loaded by calling the client directly; the editor answers with
            // its start-up calls.
            shadowOf(webView).webViewClient.onPageFinished(webView, "file:///android_asset/headEdit.html")
            idle()
        }
        return activity
    }

    private fun CartoonActivity.urls() = Shadow.extract<RecordingWebView>(findViewById(R.id.webView)).urls

    /**
     * Shows the page on the pager, then finds its fragment by the tag FragmentPagerAdapter gives,
     * android:switcher:<pager id>:<page>. The cell must already be laid out, or a !! fails.
     */
    private fun CartoonActivity.pickerCell(page: Int, position: Int): View {
        findViewById<ViewPager>(R.id.viewPager).currentItem = page
        idle()
        val tag = "android:switcher:${R.id.viewPager}:$page"
        val list = supportFragmentManager.findFragmentByTag(tag)!!.view!!
                .findViewById<RecyclerView>(R.id.recyclerListView)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Empty when the folder does not exist yet, since listFiles then gives null.
     */
    private fun jpegs() = folder.listFiles { f -> f.name.endsWith(".jpg") }?.toList() ?: emptyList()

    /**
     * A JPEG starts with the bytes FF D8 FF, so three bytes are enough to tell it from an empty or
     * other file.
     */
    private fun isJpeg(file: File) = file.readBytes().take(3) == listOf(0xFF, 0xD8, 0xFF).map { it.toByte() }

    @Test
    fun loadedPageGetsTheGendersAvatarAndTheStartingBackgroundThenTheCreativeMenu() {
        // Opened without the load report, so the toolbar and URLs can be compared before and after
        // it.
        val activity = open(1, loaded = false)
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        assertNull(menu.findItem(R.id.buttonDone))
        val avatar = editor.buildAvatarJson(1)

        val webView = activity.findViewById<WebView>(R.id.webView)
        shadowOf(webView).webViewClient.onPageFinished(webView, "file:///android_asset/headEdit.html")
        idle()

        // Exactly three loads: the page itself, initHeadEdit with the gender-1 JSON the editor
        // builds, and the starting background 55.
        assertEquals(listOf("file:///android_asset/headEdit.html", "javascript:initHeadEdit($avatar)",
                "javascript:setBackground(55)"), activity.urls())
        assertNotNull(menu.findItem(R.id.buttonDone))
    }

    @Test
    fun thePageHasEveryFunctionTheEditorCalls() {
        val page = app.assets.open("headEdit.html").bufferedReader().readText()
        // Every category's title string names its page function, and the two names added are
        // called directly. The expected empty list makes a failure print only the missing names.
        val names = editor.categoryTitles.map { app.getString(it) } + listOf("initHeadEdit", "bubbleEdit")
        assertEquals(emptyList<String>(), names.filter { "function $it(" !in page })
    }

    @Test
    fun pickingAnItemOnAPartTabSendsThatPartsFunctionWithTheItemsId() {
        val activity = open(0)
        val tabs = activity.findViewById<TabLayout>(R.id.tabStrip)
        // Gender 0 gets 15 part tabs; tab 8 is the clothes page, whose cell position is the item
        // id.
        assertEquals(15, tabs.tabCount)
        assertEquals("Clothes", tabs.getTabAt(8)!!.text)

        activity.pickerCell(8, 2).performClick()
        assertEquals("javascript:setClothes(2)", activity.urls().last())

        // The hair page's grid starts with its colour row: cell 3 is hair item 2.
        activity.pickerCell(0, 3).performClick()
        assertEquals("javascript:setHair(2)", activity.urls().last())
    }

    @Test
    fun hairSwatchSendsItsColourAndSelectOpensThePickerWhoseDoneStoresThePickedColourPerGender() {
        val activity = open(1)
        // The picker starts below the visible area, slides up on "select" and away on Done.
        val picker = activity.findViewById<ColorPicker>(R.id.colorPicker)
        // Both checks together rule out a picker that looks hidden only because it was never laid
        // out.
        assertTrue(picker.translationY >= picker.height && picker.height > 0)
        val swatches = (activity.pickerCell(0, 0) as ViewGroup).findViewById<RecyclerView>(R.id.recyclerView)
        swatches.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("javascript:setHairColor('#6b4423')", activity.urls().last())
        // The choice is stored in row 1, the row of the gender the screen was opened for.
        assertEquals("#6b4423", editor.defaultAvatarColors[1][editor.idxHairColor])

        val sent = activity.urls().size
        swatches.scrollToPosition(6)
        idle()
        // Position 6 is scrolled into view first because only laid-out rows have holders. Its
        // click opens the picker and sends no colour.
        swatches.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        idle(300)
        val dimming = activity.findViewById<View>(R.id.dimmingView)
        assertEquals(View.VISIBLE, dimming.visibility)
        assertEquals(0f, picker.translationY)
        assertEquals(sent, activity.urls().size)

        // A touch at the palette's top left corner picks pure red; Done sends and stores it.
        val now = SystemClock.uptimeMillis()
        // Child 1 is the palette; a down and an up at (0, 0) make a tap at its corner.
        picker.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        picker.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        (picker.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        idle(300)

        assertEquals("javascript:setHairColor('#ff0000')", activity.urls().last())
        assertEquals("#ff0000", editor.defaultAvatarColors[1][editor.idxHairColor])
        // The other gender's hair colour is still the one saved in @Before, so colours are kept
        // per gender.
        assertEquals(savedColors[0][editor.idxHairColor], editor.defaultAvatarColors[0][editor.idxHairColor])
        assertEquals(View.GONE, dimming.visibility)
        assertTrue(picker.translationY >= picker.height)
    }

    @Test
    fun aPoseOverridesClothesBackgroundHobbyAndHatAndNoPoseRestoresTheUsersFour() {
        val activity = open(0)
        // The user's own clothes 2 and hat 1, set before any pose.
        activity.onSelected(editor.idxCloth, 2)
        activity.onSelected(editor.idxHat, 1)

        activity.onSelected(editor.maxIndex, 1)
        // Pose 1 sends its own clothes, background, hobby and hat before setPose; these values
        // belong to the pose, not to the user.
        assertEquals(listOf("setClothes(3)", "setBackground(20)", "setHobby(2)", "setHat(4)", "setPose(1)")
                .map { "javascript:$it" }, activity.urls().takeLast(5))
        // Going from one pose to another keeps the user's own four for the restore.
        activity.onSelected(editor.maxIndex, 2)
        activity.onSelected(editor.maxIndex, 0)

        // Pose 0 resends the user's clothes 2, hat 1, hobby 0 and the starting background 55, so
        // the change from pose 1 to pose 2 did not overwrite the kept values.
        assertEquals(listOf("setClothes(2)", "setBackground(55)", "setHobby(0)", "setHat(1)", "setPose(0)")
                .map { "javascript:$it" }, activity.urls().takeLast(5))
        // The stored row holds the user's values and pose 0, not the pose's values; the pose sits
        // at index maxIndex.
        assertArrayEquals(intArrayOf(2, 1, 0, 55, 0), editor.defaultAvatarData[0].let {
            intArrayOf(it[editor.idxCloth], it[editor.idxHat], it[editor.idxHobby], it[editor.idxBackground], it[editor.maxIndex])
        })
    }

    @Test
    fun theNextVisitStartsFromTheEditedAvatar() {
        val first = open(0)
        first.onSelected(editor.idxEye, 3)
        first.onSelected(editor.idxFaceColor, 2)
        // Closed here and taken out of started, so @After does not close it again.
        started.removeAt(0).pause().stop().destroy()

        // urls()[1] is the initHeadEdit call, whose JSON is built from the editor's stored avatar.
        val avatar = open(0).urls()[1]
        assertTrue(avatar, "\"eye\":3," in avatar)
        // Face colour 2 travels as the hex string at index 2 of skinColorHexes, not as the index.
        assertTrue(avatar, "\"faceColor\":\"${editor.skinColorHexes[2]}\"" in avatar)
    }

    @Test
    fun anEyePickResetsTheExpression() {
        val activity = open(0)
        activity.onSelected(editor.idxExpress, 3)
        activity.onSelected(editor.idxEye, 2)

        // setExpression(0) comes before setEye, and the stored expression is reset as well.
        assertEquals(listOf("javascript:setExpression(0)", "javascript:setEye(2)"), activity.urls().takeLast(2))
        assertEquals(0, editor.defaultAvatarData[0][editor.idxExpress])
    }

    @Test
    fun theBubbleDialogSendsTheEscapedTextOnOkAndNothingOnCancel() {
        val activity = open(0)
        activity.onSelected(editor.idxBubble, 1)
        // Picking bubble 1 first clears the bubble text on the page, then sets the bubble and
        // opens the text dialog.
        assertEquals(listOf("javascript:bubbleEdit('')", "javascript:setBubble(1)"), activity.urls().takeLast(2))

        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.inputEditText)!!.setText("it's \\ a\nb")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The apostrophe becomes \', the backslash becomes \\ and the newline becomes \n, so the
        // text stays one JavaScript string literal.
        assertEquals("""javascript:bubbleEdit('it\'s \\ a\nb')""", activity.urls().last())

        activity.onSelected(editor.idxBubble, 1)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.inputEditText)!!.setText("other")
        val sent = activity.urls().size
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Cancel sends nothing, even with new text typed.
        assertEquals(sent, activity.urls().size)
    }

    @Test
    fun backClosesThePickerThenTheActionsCardThenTheScreen() {
        val activity = open(0)
        val card = activity.findViewById<View>(R.id.cardActions)
        // The actions card starts pushed off to the right by this amount.
        val hidden = card.translationX
        assertTrue(hidden > 0f)
        // Choosing the SELECT entry of the hair colours opens the colour picker, so both the
        // picker and the card are open before the first back.
        activity.onSelected(editor.idxHairColor, editor.hairColorHexes.indexOf(AvatarEditor.SELECT))
        activity.findViewById<View>(R.id.buttonMore).performClick()
        idle(300)
        assertEquals(0f, card.translationX)

        // Each back closes only the topmost of picker, card and screen; the idle lets the slide
        // finish before the check.
        activity.onBackPressed()
        idle(300)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.dimmingView).visibility)
        assertEquals(0f, card.translationX)

        activity.onBackPressed()
        idle(300)
        assertEquals(hidden, card.translationX)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saveWritesAJpegIntoThePicturesFolderRecordsItAndSaysSo() {
        // Granted ahead, so save runs without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open(0)
        activity.findViewById<View>(R.id.buttonSave).performClick()

        // single() also checks that one save writes exactly one file.
        val file = jpegs().single()
        assertTrue(isJpeg(file))
        assertTrue(SnapshotStore.hasSnapshot())
        assertEquals(app.getString(R.string.Info_Saved), ShadowToast.getTextOfLatestToast())
        // SDK 35's image store refuses to be told the file: the media scanner records it.
        assertTrue(file.path in ShadowMediaScannerConnection.getSavedPaths())
    }

    @Test
    fun saveWithoutThePermissionAsksForItTellsWhenDeniedAndSavesWhenGranted() {
        val activity = open(0)
        activity.findViewById<View>(R.id.buttonSave).performClick()
        // Without the grant, save asks for storage permission and writes nothing until the answer
        // comes.
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        assertEquals(emptyList<File>(), jpegs())

        // -1 is PackageManager.PERMISSION_DENIED; the denial produces only the error toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        assertEquals(app.getString(R.string.Error_Save_Permission), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<File>(), jpegs())

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The permission is granted before the result is sent, and 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertTrue(isJpeg(jpegs().single()))
    }

    /**
     * Checks what a share hands the chooser: a JPEG stream sent through the app's FileProvider as
     * a content URI with a read grant, naming the one file in the folder.
     */
    private fun assertSharedJpeg(chooser: Intent) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", send.type)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        assertEquals("${app.packageName}.shareProvider", stream.authority)
        val file = jpegs().single()
        assertEquals(file.name, stream.lastPathSegment)
        assertTrue(isJpeg(file))
    }

    @Test
    fun shareStartsAChooserWithTheJpegThroughTheFileProvider() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open(0)
        activity.findViewById<View>(R.id.buttonShare).performClick()

        assertSharedJpeg(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun doneOpensTheShareSheetWhoseShareAndSaveRunTheEditorsShareAndSave() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val editorScreen = open(0)
        // Done takes a snapshot and starts the share sheet rather than sharing directly.
        editorScreen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.buttonDone, 0)
        assertTrue(SnapshotStore.hasSnapshot())
        val opened = shadowOf(editorScreen).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, opened.component!!.className)

        // The sheet is built from the very intent Done started, so it receives whatever extras the
        // editor passed.
        val controller = Robolectric.buildActivity(ShareActivity::class.java, opened).setup()
        started += controller
        val sheet = controller.get()
        sheet.findViewById<Button>(R.id.buttonShare).performClick()
        // The chooser is recorded as started by the editor screen, so the sheet's Share runs the
        // editor's share.
        assertSharedJpeg(shadowOf(editorScreen).nextStartedActivity)

        // Share already wrote a file; clearing the folder lets single() check that Save writes its
        // own.
        jpegs().forEach { it.delete() }
        sheet.findViewById<Button>(R.id.buttonSave).performClick()
        assertTrue(isJpeg(jpegs().single()))
        assertEquals(app.getString(R.string.Info_Saved), ShadowToast.getTextOfLatestToast())
    }
}
