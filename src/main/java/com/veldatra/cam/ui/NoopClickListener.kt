/*
 * A shared click listener that does nothing, used so a view takes taps without reacting.
 */
package com.veldatra.cam.ui

import android.view.View

internal object NoopClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
