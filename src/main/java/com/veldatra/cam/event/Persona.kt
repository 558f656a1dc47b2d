/*
 * Pairs a name string resource with a drawable resource. In init, the constructor arguments
 * replace the persona1 defaults, and neither value can be changed from outside.
 */
package com.veldatra.cam.event

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.animatures.cartoonyourself.R

class Persona(drawableRes: Int, nameRes: Int) {

    @StringRes
    var nameRes: Int = R.string.persona1name
        private set

    @DrawableRes
    var drawableRes: Int = R.drawable.persona1
        private set

    init {
        this.nameRes = nameRes
        this.drawableRes = drawableRes
    }
}
