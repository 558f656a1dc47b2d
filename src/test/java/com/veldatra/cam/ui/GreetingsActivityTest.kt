/*
 * Checks the greetings home screen under Robolectric: the four cards and the screens they start,
 * the gallery button's storage-permission flow, and the last-cartoon image that updates after a
 * snapshot is saved. JUnit makes a new instance per test, so the field initialisers give each test
 * its own set-up activity; @After closes it and resets Glide. Started screens are read back from
 * the activity's shadow and are not launched.
 */
package com.veldatra.cam.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.support.v7.widget.RecyclerView
import com.animatures.cartoonyourself.R
import com.bumptech.glide.Glide
import com.veldatra.cam.event.SnapshotStore
import com.veldatra.cam.ui.cell.PreviewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GreetingsActivityTest {

    private val controller = Robolectric.buildActivity(GreetingsActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        Glide.tearDown()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theFourCardsOpenMenWomenJokesAndTools() {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Each card is scrolled to and the looper idled first, because a holder exists only for a
        // laid-out row. nextStartedActivity takes each intent off the shadow's queue.
        val started = (0 until 4).map { position ->
            list.scrollToPosition(position)
            idle()
            val holder = list.findViewHolderForAdapterPosition(position) as PreviewHolder
            holder.itemView.performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(listOf(CartoonActivity::class.java.name, CartoonActivity::class.java.name,
                JokesActivity::class.java.name, ToolsActivity::class.java.name), started.map { it.component?.className })
        // Cards 0 and 1 open the editor for gender 0 and gender 1; the other two carry no gender,
        // so the default -1 comes back.
        assertEquals(listOf(0, 1, -1, -1), started.map { it.getIntExtra(":main:activity:gender:intent", -1) })
    }

    @Test
    fun galleryAsksForStorageAndOpensOnceGranted() {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        activity.findViewById<android.view.View>(R.id.rightShortActionGroup).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // The results below are sent with this same code.
        assertEquals(1123, request.requestCode)
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        // Android's permission dialog is the one screen started so far.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity.action)
        assertNull(shadowOf(activity).nextStartedActivity)

        // An interrupted request and a denial open nothing.
        activity.onRequestPermissionsResult(1123, arrayOf(), intArrayOf())
        // The empty-array result comes first and must pass without an exception for the test to
        // reach the denial.
        activity.onRequestPermissionsResult(1123, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(shadowOf(activity).nextStartedActivity)

        // The grant is made first, so the app's recorded permissions agree with the result that
        // follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
        activity.onRequestPermissionsResult(1123, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(GalleryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aSavedSnapshotReplacesTheDefaultCartoon() {
        val image = activity.findViewById<android.widget.ImageView>(R.id.lastCartoonImageView)
        // The drawable shown before any snapshot; the check below needs a different object, not
        // merely a non-null one.
        val placeholder = image.drawable
        assertNotNull(placeholder)

        SnapshotStore.saveSnapshot(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        // The new image is not in place after one idle, so the loop idles and sleeps in turns, for
        // up to five seconds, until the drawable changes.
        val deadline = System.currentTimeMillis() + 5000
        while ((image.drawable == null || image.drawable === placeholder) && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        assertNotNull(image.drawable)
        assertNotSame(placeholder, image.drawable)
    }
}
