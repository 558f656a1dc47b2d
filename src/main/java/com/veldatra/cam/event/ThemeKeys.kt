package com.veldatra.cam.event

import android.support.v7.app.AppCompatActivity
import com.veldatra.cam.util.DimensUtils

object ThemeKeys {

    private var keyOne = "AD_UNIT_ID_1_PLACEHOLDER"
    private var keyTwo = "AD_UNIT_ID_2_PLACEHOLDER"

    private var keyThree = "AD_UNIT_ID_3_PLACEHOLDER"
    private var keyFour = "AD_UNIT_ID_4_PLACEHOLDER"

    private val fallbackKeyA = "AD_UNIT_ID_5_PLACEHOLDER"
    private val fallbackKeyB = "AD_UNIT_ID_6_PLACEHOLDER"

    /**
     * checkDevice picks the pair (two or one when true, four or three when false); checkActivity
     * picks within that pair.
     */
    fun getKey(activity: AppCompatActivity): String {
        return if (DimensUtils.checkDevice()) {
            if (DimensUtils.checkActivity(activity)) {
                keyTwo
            } else {
                keyOne
            }
        } else {
            if (DimensUtils.checkActivity(activity)) {
                keyFour
            } else {
                keyThree
            }
        }
    }

}
