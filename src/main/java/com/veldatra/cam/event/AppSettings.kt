package com.veldatra.cam.event

import java.util.Locale

object AppSettings {
    /**
     * "ru" when the device language is Russian, else "en" (the two languages the jokes know).
     * Read from the device locale on each access.
     */
    val language: String
        get() = if (Locale.getDefault().language == "ru") "ru" else "en"
}
