/*
 * Callbacks for the share sheet's three buttons: share, save, cancel.
 */
package com.veldatra.cam.ui.sheet

interface ShareActionListener {

    fun onShare()

    fun onSave()

    fun onCancel()
}
