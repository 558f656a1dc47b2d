/*
 * Robolectric tests of ColorPicker laid out at a fixed 360 by 400 pixels. They drive its children
 * directly and record each delegate callback together with the swatch colour at that moment. Child
 * 1 is taken as the palette and child 0 as the button row. Because the recorded strings hold both
 * the call and the colour, one assert checks the order of callbacks and the colour each saw.
 */
package com.veldatra.cam.ui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ColorPickerTest {

    /**
     * Measured and laid out at once, so the palette has a real width and height for the touch
     * coordinates.
     */
    private val picker = ColorPicker(RuntimeEnvironment.getApplication()).apply {
        measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 360, 400)
    }
    private val heard = mutableListOf<String>()

    init {
        picker.setDelegate(object : ColorPicker.Delegate {
            private fun hear(what: String) {
                // toHexString of an ARGB int gives lowercase digits with the alpha first, e.g.
                // opaque red 0xFFFF0000 becomes ffff0000.
                heard += what + ":" + Integer.toHexString(picker.swatch.color)
            }
            override fun onSwatchStart() = hear("start")
            override fun onSwatchChange() = hear("change")
            override fun onSwatchEnd() = hear("end")
            override fun onDone() = hear("done")
            override fun onCancel() = hear("cancel")
        })
    }

    @Test
    fun aTouchOnThePaletteReportsStartChangeEndAndPicksTheColourUnderIt() {
        val palette = picker.getChildAt(1)
        val w = palette.width.toFloat()
        val h = palette.height.toFloat()
        // Hue runs across (red, green at a third, blue at two thirds), brightness falls downwards.
        listOf(Triple(MotionEvent.ACTION_DOWN, 0f, 0f), Triple(MotionEvent.ACTION_MOVE, w / 3, 0f),
                Triple(MotionEvent.ACTION_MOVE, 2 * w / 3, 0f), Triple(MotionEvent.ACTION_UP, 2 * w / 3, h)).forEach {
            // Coordinates are relative to the palette, since the event goes to it directly. The
            // final up at the bottom edge of the blue column gives black.
            palette.dispatchTouchEvent(MotionEvent.obtain(0, 0, it.first, it.second, it.third, 0))
        }
        assertEquals(listOf("start:ffff0000", "change:ff00ff00", "change:ff0000ff", "end:ff000000"), heard)
        // The swatch's background follows the picked colour as well.
        assertEquals(Color.BLACK, (picker.swatch.background as ColorDrawable).color)
    }

    @Test
    fun cancelAndDoneButtonsReachTheDelegate() {
        val row = picker.getChildAt(0) as ViewGroup
        // Child 0 is cancel and child 2 is done. Both report white, since no colour was picked in
        // this test.
        row.getChildAt(0).performClick()
        row.getChildAt(2).performClick()
        assertEquals(listOf("cancel:ffffffff", "done:ffffffff"), heard)
    }
}
