package com.veldatra.cam.ui.cell

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.c_2
import com.bumptech.glide.f.e
import com.veldatra.cam.AppResources
import com.veldatra.cam.MomentApplication
import kotlinx.android.extensions.LayoutContainer

class GlideImageHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun loadImage(resourceId: Int) {
        val imageView = containerView.findViewById<ImageView>(AppResources.ViewIds.imageView)
        // Glide gets the application context, so the request follows the app's lifecycle rather
        // than a screen's.
        c_2.b(MomentApplication.appContext).g().a(resourceId).a(e().g()).a(imageView)
    }
}
