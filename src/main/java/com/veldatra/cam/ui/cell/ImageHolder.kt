/*
 * Looks up the cell's image view once, when the holder is created, and keeps it for binding.
 */
package com.veldatra.cam.ui.cell

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.animatures.cartoonyourself.R

class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.imageView)
}
