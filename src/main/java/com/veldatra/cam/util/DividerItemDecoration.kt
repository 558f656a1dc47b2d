/*
 * Draws a drawable divider along the bottom of each RecyclerView item at or after minPosition,
 * inset on both sides by the activity horizontal margin. getItemOffsets reserves the divider's
 * intrinsic height below each such item. onDrawOver then paints the divider inside that reserved
 * strip, so both methods must agree on which items qualify.
 */
package com.veldatra.cam.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import com.animatures.cartoonyourself.R
import android.support.v7.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] that adds a drawable at the bottom of every item,
 * except items positioned before [minPosition].
 */
public class DividerItemDecoration(private var context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.default_divider)
    private val bounds = Rect()

    private var minPosition = 0
    private var padding: Int = context.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)

    override fun onDrawOver(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.onDrawOver(c, parent, state)
        if (c == null || parent == null || parent.layoutManager == null || divider == null) {
            return
        }

        c.save()
        val left: Int
        val right: Int

        // With clipToPadding the divider spans the padded content area and drawing is clipped to
        // it; otherwise it spans the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        for (i in 0..childCount-1) {
            val child = parent.getChildAt(i)
            if (parent.getChildLayoutPosition(child) >= minPosition) {
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // The bounds include decoration offsets, so the divider fills the strip reserved
                // by getItemOffsets; for example, bottom 300 with height 2 draws from 298 to 300.
                val bottom = bounds.bottom
                val top = bottom - divider.intrinsicHeight
                divider.setBounds(left+padding, top, right - padding, bottom)
                divider.draw(c)
            }
        }

        c.restore()
    }

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        if(parent != null){
            // Items being removed report NO_POSITION (-1), which is below a non-negative
            // minPosition, so they get no offset.
            if (parent.getChildAdapterPosition(view) < minPosition) {
                outRect?.setEmpty()
            } else {
                outRect?.bottom = divider?.intrinsicHeight ?: 0
            }
        }
    }
}
