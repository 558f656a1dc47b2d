/*
 * Finds the preview image, title, body and start button of a preview cell once, at construction.
 * It reads them through itemView, which RecyclerView.ViewHolder sets to the same view passed in as
 * containerView, so binding code only assigns content.
 */
package com.veldatra.cam.ui.cell

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.veldatra.cam.AppResources
import com.veldatra.cam.ui.widget.SquareWithHeightImageView
import kotlinx.android.extensions.LayoutContainer

class PreviewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    val previewImage: SquareWithHeightImageView = itemView.findViewById(AppResources.ViewIds.previewImageView)
    val titleLabel: TextView = itemView.findViewById(AppResources.ViewIds.titleLabelId)
    val bodyLabel: TextView = itemView.findViewById(AppResources.ViewIds.bodyLabelId)
    val startButton: Button = itemView.findViewById(AppResources.ViewIds.buttonStartId)

}
