/*
 * Loads a drawable resource into the cell's image view through Glide, scaled with fitCenter. The
 * request is tied to the application context, so it follows the application's lifecycle rather
 * than a screen's.
 */
package com.veldatra.cam.ui.cell

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.veldatra.cam.AppResources
import com.veldatra.cam.MomentApplication
import kotlinx.android.extensions.LayoutContainer

class GlideImageHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun loadImage(resourceId: Int) {
        val imageView = containerView.findViewById<ImageView>(AppResources.ViewIds.imageView)
        Glide.with(MomentApplication.appContext).asDrawable().load(resourceId).apply(RequestOptions().fitCenter()).into(imageView)
    }
}
