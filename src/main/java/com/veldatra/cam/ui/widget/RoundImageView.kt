package com.veldatra.cam.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * An image view clipped to a circle.
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RoundedCornersImageView(context, attrs) {

    override fun cornerRadius(w: Int, h: Int): Float = Math.min(w, h) / 2f
}
