/*
 * Lays out the controls once in init. The palette draws two gradients over each other: a hue sweep
 * across and a transparent-to-black fade down. A touch is turned into a colour by colorAt and
 * written to the public swatch before the delegate is called, so a delegate can read swatch.color
 * in each callback. Cancel and done only notify the delegate and leave the swatch as it is.
 * Nothing is reported before setDelegate.
 */
package com.veldatra.cam.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.animatures.cartoonyourself.R
import com.veldatra.cam.util.DimensUtils

/**
 * A colour picker: a row with the cancel button, the swatch and the done button above a palette.
 * Each button shows its word beside its image.
 * Touching the palette picks the colour under the finger (hue across, brightness down) into the
 * swatch, and the delegate hears of the touch's start, moves and end.
 */
class ColorPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface Delegate {
        fun onSwatchStart()
        fun onSwatchChange()
        fun onSwatchEnd()
        fun onDone()
        fun onCancel()
    }

    /**
     * Setting color also repaints the background, so the property and what is shown always match.
     */
    class Swatch(context: Context) : View(context) {
        var color: Int = Color.WHITE
            set(value) {
                field = value
                setBackgroundColor(value)
            }
    }

    private var delegate: Delegate? = null

    private val undoButton = Button(context).apply { setText(R.string.Label_Cancel) }
    private val doneButton = Button(context).apply { setText(R.string.Title_Done) }
    // The swatch shows its starting colour before the palette is touched.
    val swatch = Swatch(context).apply { color = Color.WHITE }

    /**
     * A drawable resource id placed left of the done button's text; 0 shows no image.
     */
    var settingsButtonImage: Int = 0
        set(value) {
            field = value
            doneButton.setCompoundDrawablesWithIntrinsicBounds(value, 0, 0, 0)
        }

    /**
     * The same for the cancel button.
     */
    var undoButtonImage: Int = 0
        set(value) {
            field = value
            undoButton.setCompoundDrawablesWithIntrinsicBounds(value, 0, 0, 0)
        }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.DKGRAY)
        val buttonSize = DimensUtils.dpToPx(48)
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.addView(undoButton, LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize))
        // Zero width with weight 1 lets the swatch take whatever width the two buttons leave.
        row.addView(swatch, LayoutParams(0, buttonSize, 1f))
        row.addView(doneButton, LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Zero height with weight 1 gives the palette all the height below the row.
        addView(Palette(context), LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))

        undoButton.setOnClickListener { delegate?.onCancel() }
        doneButton.setOnClickListener { delegate?.onDone() }
    }

    fun setDelegate(delegate: Delegate) {
        this.delegate = delegate
    }

    private inner class Palette(context: Context) : View(context) {
        private val huePaint = Paint()
        private val shadePaint = Paint()

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // Seven hues at 0, 60, ..., 360 degrees. The last equals the first, so the sweep runs
            // from red back to red across the width.
            val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
            huePaint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
            // The top edge is unshaded and the bottom edge is black, matching colorAt's brightness
            // of 1 at y 0 and 0 at the bottom.
            shadePaint.shader = LinearGradient(0f, 0f, 0f, h.toFloat(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawPaint(huePaint)
            canvas.drawPaint(shadePaint)
        }

        private fun colorAt(x: Float, y: Float): Int {
            // coerceAtLeast(1) avoids dividing by zero before layout, and the clamp gives a finger
            // dragged outside the view the edge colour. For example, x 150 on a 600px-wide view
            // gives hue 90.
            val hue = (x / width.coerceAtLeast(1)).coerceIn(0f, 1f) * 360f
            // For example, y 100 on a 400px-high view gives brightness 0.75.
            val brightness = 1f - (y / height.coerceAtLeast(1)).coerceIn(0f, 1f)
            // Saturation is fixed at 1, matching the fully saturated hue sweep drawn above.
            return Color.HSVToColor(floatArrayOf(hue, 1f, brightness))
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Every event, the final up included, updates the swatch before the delegate hears of
            // it.
            swatch.color = colorAt(event.x, event.y)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> delegate?.onSwatchStart()
                MotionEvent.ACTION_MOVE -> delegate?.onSwatchChange()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> delegate?.onSwatchEnd()
            }
            // Claiming every event keeps the gesture's move and up events coming to this view.
            return true
        }
    }
}
