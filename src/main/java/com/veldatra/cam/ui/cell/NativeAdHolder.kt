/*
 * Resolves the open button and three text labels of a native-ad cell once, at construction, each
 * by its AppResources view id.
 */
package com.veldatra.cam.ui.cell

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.veldatra.cam.AppResources
import android.support.v7.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class NativeAdHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {


    val openButton = containerView.findViewById<Button>(AppResources.ViewIds.openButton)
    val headlineLabel = containerView.findViewById<TextView>(AppResources.ViewIds.headlineLabel)
    val titleLabel = containerView.findViewById<TextView>(AppResources.ViewIds.titleLabel)
    val supportLabel = containerView.findViewById<TextView>(AppResources.ViewIds.supportLabel)

    /**
     * Looks the button up again instead of using openButton. Both resolve the same id, so the
     * listener lands on the same view.
     */
    fun setOnOpenClickListener(listener: View.OnClickListener) {
        containerView.findViewById<Button>(AppResources.ViewIds.openButton).setOnClickListener(listener)
    }

}
