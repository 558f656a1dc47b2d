/*
 * Sets the text of a one-label title cell. Unlike most of these holders, it searches for the label
 * on every setTitle call rather than keeping it.
 */
package com.veldatra.cam.ui.cell

import android.view.View
import android.widget.TextView
import com.veldatra.cam.AppResources
import android.support.v7.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class TitleHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun setTitle(text:String) {
        val titleLabel = containerView.findViewById<TextView>(AppResources.ViewIds.titleLabel)
        titleLabel.text = text
    }
}
