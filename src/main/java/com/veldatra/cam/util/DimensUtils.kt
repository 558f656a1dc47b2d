package com.veldatra.cam.util

import android.content.ContentValues
import android.content.res.Configuration
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.support.v7.app.AppCompatActivity
import com.veldatra.cam.MomentApplication

/**
 * Screen measures and the device image store, read through MomentApplication.appContext.
 */
object DimensUtils {

    private val resources
        get() = MomentApplication.appContext.resources

    /**
     * A screen whose shorter side is at least 600dp counts as a tablet.
     */
    fun isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

    fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat()).toInt()

    fun isLandscape(activity: AppCompatActivity): Boolean =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Records the saved JPEG at uri in the device's image store under that title and description.
     */
    fun addToGallery(uri: Uri, title: String, description: String) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, title)
        values.put(MediaStore.Images.Media.DESCRIPTION, description)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.DATA, uri.path)
        try {
            MomentApplication.appContext.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: IllegalArgumentException) {
            // Under scoped storage the store refuses a row that names its file; the media scanner
            // records the file then, titled by its name.
            MediaScannerConnection.scanFile(MomentApplication.appContext, arrayOf(uri.path), arrayOf("image/jpeg"), null)
        }
    }
}
