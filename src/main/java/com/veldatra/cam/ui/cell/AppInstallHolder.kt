/*
 * Exposes the title, image and install button of an app-install row. Each property runs
 * findViewById again on every read instead of keeping the view.
 */
package com.veldatra.cam.ui.cell

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.veldatra.cam.AppResources
import android.support.v7.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class AppInstallHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    val titleLabel: TextView
        get() = containerView.findViewById(AppResources.ViewIds.titleLabel)

    val imageView: ImageView
        get() = containerView.findViewById(AppResources.ViewIds.imageView)

    val installButton: Button
        get() = containerView.findViewById(AppResources.ViewIds.buttonInstall)
}
