package com.veldatra.cam.ui

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.support.v7.widget.RecyclerView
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
        // The folder exactly as the app writes it: "Pictures" and "Moment Photo" run together.
        folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "Moment Photo")
    }

    @After
    fun tearDown() {
        Glide.tearDown()
        folder.deleteRecursively()
    }

    @Test
    fun listsTheSavedJpegsAndATapSharesOne() {
        File(folder, "older").mkdirs()
        listOf("a.jpg", "older/b.jpg", "notes.png").forEach { File(folder, it).writeBytes(byteArrayOf(1, 2, 3)) }

        val controller = Robolectric.buildActivity(GalleryActivity::class.java).setup()
        val activity = controller.get()
        // The sheet's root view is the grid; the fragment manager gives it the <fragment> tag's id.
        val grid = activity.supportFragmentManager.findFragmentById(R.id.fragmentGalleryLayout)!!.view as RecyclerView
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals(2, grid.childCount)

        grid.getChildAt(0).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("com.animatures.cartoonyourself.shareProvider",
                share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun withNoSavedJpegsShowsTheToastAndCloses() {
        val controller = Robolectric.buildActivity(GalleryActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(controller.get().getString(R.string.Toast_No_Images_Gallery), ShadowToast.getTextOfLatestToast())
        assertTrue(controller.get().isFinishing)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.destroy()
    }
}
