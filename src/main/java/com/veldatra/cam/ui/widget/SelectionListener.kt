package com.veldatra.cam.ui.widget

/**
 * Told by BottomNavigationBar which item was chosen.
 */
interface SelectionListener {
    fun onSelectionChanged(position: Int, selected: Boolean)
}
