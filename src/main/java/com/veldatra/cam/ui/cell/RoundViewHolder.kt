/*
 * Wraps a color-swatch cell and resolves its RoundView once, at construction. ColorListHolder sets
 * that view's background to each swatch drawable.
 */
package com.veldatra.cam.ui.cell

import android.support.v7.widget.RecyclerView
import android.view.View
import com.veldatra.cam.AppResources
import kotlinx.android.extensions.LayoutContainer

class RoundViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    val roundView: RoundView = containerView.findViewById(AppResources.ViewIds.roundViewId)

}
