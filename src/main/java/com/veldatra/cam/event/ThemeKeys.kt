/*
 * Maps the screen type to an ad unit string for the calling activity and always returns one of
 * four private values.
 */
package com.veldatra.cam.event

import android.support.v7.app.AppCompatActivity
import com.veldatra.cam.util.DimensUtils

object ThemeKeys {

    private var tabletPortraitKey = "AD_UNIT_ID_1_PLACEHOLDER"
    private var tabletLandscapeKey = "AD_UNIT_ID_2_PLACEHOLDER"

    private var phonePortraitKey = "AD_UNIT_ID_3_PLACEHOLDER"
    private var phoneLandscapeKey = "AD_UNIT_ID_4_PLACEHOLDER"

    private val fallbackKeyA = "AD_UNIT_ID_5_PLACEHOLDER"
    private val fallbackKeyB = "AD_UNIT_ID_6_PLACEHOLDER"

    /**
     * isTablet picks the pair of ad units (tablet or phone); isLandscape picks within that pair.
     */
    fun getKey(activity: AppCompatActivity): String {
        // isTablet takes no activity, but isLandscape is read from the activity each call, so the
        // result can change after rotation. For example, a phone in landscape returns
        // phoneLandscapeKey.
        return if (DimensUtils.isTablet()) {
            if (DimensUtils.isLandscape(activity)) {
                tabletLandscapeKey
            } else {
                tabletPortraitKey
            }
        } else {
            if (DimensUtils.isLandscape(activity)) {
                phoneLandscapeKey
            } else {
                phonePortraitKey
            }
        }
    }

}
