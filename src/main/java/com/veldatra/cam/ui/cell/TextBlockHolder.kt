/*
 * Resolves the title, headline and description labels of a text cell once, when the holder is
 * created. Binding a recycled cell then only sets text and does no view lookups.
 */
package com.veldatra.cam.ui.cell

import android.view.View
import android.widget.TextView
import com.veldatra.cam.AppResources
import android.support.v7.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class TextBlockHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    val titleLabel = containerView.findViewById<TextView>(AppResources.ViewIds.titleLabel)
    val headlineLabel = containerView.findViewById<TextView>(AppResources.ViewIds.headlineLabel)
    val descriptionLabel = containerView.findViewById<TextView>(AppResources.ViewIds.descriptionLabel)
}
