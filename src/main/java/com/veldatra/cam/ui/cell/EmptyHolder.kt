/*
 * Holds a cell view with no bound data and no view lookups of its own.
 */
package com.veldatra.cam.ui.cell

import android.support.v7.widget.RecyclerView
import android.view.View
import kotlinx.android.extensions.LayoutContainer

class EmptyHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
