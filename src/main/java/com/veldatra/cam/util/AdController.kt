package com.veldatra.cam.util

import android.support.v7.app.AppCompatActivity

/**
 * Holds the ad state of a placement. Once [dismiss] is called, [canShow] returns false.
 */
class AdController(private val activity: AppCompatActivity, private val placement: String) {

    private var listener: AdListener? = null

    private var loaded = false

    /**
     * This is one-way: it is set only by dismiss.
     */
    private var dismissed = false

    fun setListener(listener: AdListener) {
        this.listener = listener
    }

    fun show() {
        if(!canShow()){
            return
        }
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun canShow(): Boolean = !dismissed

    /**
     * Showing is disabled for good, since no method sets dismissed back to false.
     */
    fun dismiss() {
        this.listener = null
        this.dismissed = true
    }
}
