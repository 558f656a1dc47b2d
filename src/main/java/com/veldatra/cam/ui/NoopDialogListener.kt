/*
 * A dialog button listener that does nothing, used so the button simply closes the dialog.
 */
package com.veldatra.cam.ui

import android.content.DialogInterface

internal object NoopDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
    }

}
