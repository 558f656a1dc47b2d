package com.veldatra.cam.ui.widget.recyclerview

import android.support.v7.widget.RecyclerView
import android.widget.EdgeEffect

/**
 * Makes the list's overscroll glows in one colour.
 */
private class GlowEdgeEffectFactory(val color: Int) : RecyclerView.EdgeEffectFactory() {
    override fun createEdgeEffect(view: RecyclerView, direction: Int) = EdgeEffect(view.context).also { it.color = color }
}

/**
 * The colour of the list's overscroll glow; 0 until one is set.
 */
var RecyclerView.glowColor: Int
    get() = (edgeEffectFactory as? GlowEdgeEffectFactory)?.color ?: 0
    set(value) {
        edgeEffectFactory = GlowEdgeEffectFactory(value)
    }
