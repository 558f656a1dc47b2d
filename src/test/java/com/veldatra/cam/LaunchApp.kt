package com.veldatra.cam

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start in its host (README): Robolectric boots MomentApplication, then each
 * MAIN/LAUNCHER activity of the manifest is started; the texts its screen shows are printed and
 * the screen is written to target/launch/<Activity>.png. Run by name only: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View, into: MutableSet<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is RecyclerView) {
            // A list shows only some rows at a time: visit each of them.
            for (position in 0 until (view.adapter?.itemCount ?: 0)) {
                view.scrollToPosition(position)
                idle()
                (0 until view.childCount).forEach { texts(view.getChildAt(it), into) }
            }
            view.scrollToPosition(0)
            idle()
        } else if (view is ViewGroup) {
            (0 until view.childCount).forEach { texts(view.getChildAt(it), into) }
        }
    }

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val out = File("target/launch").apply { mkdirs() }
        for (info in app.packageManager.queryIntentActivities(launcher, 0)) {
            val name = info.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup()
            idle()
            val screen = controller.get().window.decorView
            val shown = linkedSetOf<String>()
            texts(screen, shown)
            println("== $name")
            shown.forEach { println("  $it") }

            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val png = File(out, name.substringAfterLast('.') + ".png")
            FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screen: $png")
            controller.pause().stop().destroy()
        }
    }
}
