/*
 * Builds the clip path in onSizeChanged from cornerRadius, which subclasses may override. onDraw
 * applies it before the image is drawn, so only pixels inside the rounded rectangle show.
 */
package com.veldatra.cam.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.veldatra.cam.util.DimensUtils

/**
 * An image view whose drawing is clipped to a rectangle with rounded corners.
 */
open class RoundedCornersImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val clipPath = Path()

    /**
     * A fixed 12dp by default; it receives the view's size so a subclass can derive the radius
     * from it.
     */
    protected open fun cornerRadius(w: Int, h: Int): Float = DimensUtils.dpToPx(12f)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val radius = cornerRadius(w, h)
        // Resetting makes a resize replace the old outline instead of adding a second one.
        clipPath.reset()
        clipPath.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
