/*
 * Resolves one colour from resources the first time instance is read and then serves it through
 * color. The lazy singleton needs MomentApplication.appContext to be set already.
 */
package com.veldatra.cam.event

import android.support.v4.content.ContextCompat
import com.animatures.cartoonyourself.R
import com.veldatra.cam.MomentApplication

class MainColor {

    private var colorValue: Int =
        ContextCompat.getColor(MomentApplication.appContext, R.color.colorMainPinkyRed)
    
    val color: Int
        get() = colorValue

    companion object {
        private val lazyHolder = lazy { MainColor() }

        val instance: MainColor
            get() = lazyHolder.value
    }
}
