/*
 * Supplies fixed ad unit strings; getSecondaryKey returns the same value whatever activity is
 * passed.
 */
package com.veldatra.cam

import android.support.v7.app.AppCompatActivity

object AppKeys {

    private val adKey = "AD_KEY_PLACEHOLDER"

    val primaryKey: String
        get() = "MOPUB_AD_UNIT_ID_PLACEHOLDER"

    fun getSecondaryKey(activity: AppCompatActivity): String {
        return "SECONDARY_AD_UNIT_ID_PLACEHOLDER"
    }

}
