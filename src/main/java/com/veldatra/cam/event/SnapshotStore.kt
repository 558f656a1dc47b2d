/*
 * Keeps a single JPEG snapshot in the app cache directory. Each save overwrites it, and
 * EventBus.snapshotSaved is posted only when writing succeeds.
 */
package com.veldatra.cam.event

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.veldatra.cam.MomentApplication
import java.io.File
import java.io.FileOutputStream

object SnapshotStore {

    private var fileName = "last_snapshot.jpg"

    val snapshotUri: Uri
        get() = Uri.fromFile(snapshotFile)

    val snapshotFile: File
        get() = File(MomentApplication.appContext.cacheDir, fileName)

    fun hasSnapshot(): Boolean {
        return snapshotFile.exists()
    }

    fun saveSnapshot(snapshot: Bitmap) {
        try {
            val snapshotFile = snapshotFile
            if (snapshotFile.exists()) {
                snapshotFile.delete()
            }

            FileOutputStream(snapshotFile).use { out ->
                snapshot.compress(Bitmap.CompressFormat.JPEG, 61, out)
                out.flush()
            }

            EventBus.getInstance().post(EventBus.snapshotSaved)
        } catch (x: Exception) {
            // On any failure the partly written file is deleted, so hasSnapshot does not report a
            // broken image. The error is only logged.
            try {
                snapshotFile.delete()
            } catch (ex: Exception) {
            }

            Log.d("TAG", x.toString())
        }
    }
}
