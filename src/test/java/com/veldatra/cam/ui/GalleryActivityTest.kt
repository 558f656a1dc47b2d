/*
 * Checks the gallery screen under Robolectric against files laid out in the folder the editor
 * saves into. The screen lists the saved JPEGs and lets its sheet scroll to the last one. Tapping
 * a picture shares it through the FileProvider and closes the screen, and with no pictures the
 * screen shows a toast and closes. @Before places the public folders inside external storage, as
 * on a device. @After removes the folder and resets Glide, so no files or loads reach the next
 * test.
 */
package com.veldatra.cam.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import com.animatures.cartoonyourself.R
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {

    private lateinit var folder: File

    @Before
    fun storageAsOnADevice() {
        // On a device the public folders sit inside the external storage root (which the share
        // provider's external-path serves); Robolectric keeps them apart unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // The folder the editor saves into: "Moment Photo" inside Pictures.
        folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Moment Photo")
    }

    @After
    fun tearDown() {
        // Glide keeps a process-wide instance with its own caches, so it is reset between tests.
        Glide.tearDown()
        folder.deleteRecursively()
    }

    @Test
    fun listsEverySavedJpegInASheetThatScrollsToTheLastAndATapSharesIt() {
        // More pictures than fit on the screen, one in a subfolder, and a file that isn't a JPEG.
        File(folder, "older").mkdirs()
        (List(32) { "a$it.jpg" } + listOf("older/b.jpg", "notes.png")).forEach { File(folder, it).writeBytes(byteArrayOf(1, 2, 3)) }
        // The expected count is 33: the 32 top-level JPEGs plus older/b.jpg, while notes.png is
        // left out. The last cell is expected to be the last JPEG in listFiles order, with a
        // subfolder's files taken at the subfolder's place.
        val last = folder.listFiles()!!.flatMap { if (it.isDirectory) it.listFiles()!!.toList() else listOf(it) }
                .last { it.name.endsWith(".jpg") }

        val controller = Robolectric.buildActivity(GalleryActivity::class.java).setup()
        val activity = controller.get()
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.fragmentGalleryLayout)!!.view as NestedScrollView
        val grid = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(33, grid.adapter!!.itemCount)
        // All 33 cells are attached at once, so the grid itself does not scroll; the enclosing
        // sheet does.
        assertEquals(33, grid.childCount)

        assertTrue(sheet.canScrollVertically(1))
        sheet.fullScroll(View.FOCUS_DOWN)
        shadowOf(Looper.getMainLooper()).idle()
        val cell = grid.getChildAt(32)
        // A visible rect after fullScroll shows that the sheet really brought the last cell on
        // screen.
        assertTrue(cell.getGlobalVisibleRect(Rect()))

        cell.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.animatures.cartoonyourself.shareProvider", uri.authority)
        assertEquals(last.name, uri.lastPathSegment)
        // A tap shares and closes the gallery in one step.
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun withNoSavedJpegsShowsTheToastAndCloses() {
        val controller = Robolectric.buildActivity(GalleryActivity::class.java).setup()
        // Idling first lets anything posted during start-up run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(controller.get().getString(R.string.Toast_No_Images_Gallery), ShadowToast.getTextOfLatestToast())
        assertTrue(controller.get().isFinishing)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.destroy()
    }
}
