/*
 * A view that clips its drawing to a rounded rectangle fitted to its current size, on a hardware
 * layer with anti-aliasing. The path is rebuilt in onSizeChanged and applied in onDraw, so a
 * resize takes effect on the next draw.
 */
package com.veldatra.cam.ui.cell

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.veldatra.cam.util.DimensUtils

class RoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var color = Color.RED
        set(value) {
            // Setting the same color again returns early, so repeated binds trigger no redraw.
            if (value == field) return
            field = value
            fillPaint.color = field
            invalidate()
        }

    private var clipPath = Path()
    private var bounds = RectF()

    init {
        fillPaint.style = Paint.Style.FILL
        // A plain View with no background would otherwise skip onDraw, and the clip would never be
        // applied.
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, Paint(Paint.ANTI_ALIAS_FLAG))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()

        // If dpToPx(4f) returns 8, a 48x48 view gets 24 - 8 = 16 px corners. Because 4dp is taken
        // off half the larger side, a square view is not drawn as a full circle.
        val radius = Math.max(w, h).toFloat()/2 - DimensUtils.dpToPx(4f)
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        invalidate()
    }

    // Everything drawn, the background included, is clipped to the rounded shape.
    override fun onDraw(canvas: Canvas?) {
        if (canvas == null)
            return

        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

}
