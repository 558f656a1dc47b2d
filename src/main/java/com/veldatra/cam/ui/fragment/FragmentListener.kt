/*
 * Callbacks a joke page uses to ask its host to change page.
 */
package com.veldatra.cam.ui.fragment

interface FragmentListener {
    fun onPrevious()
    fun onNext()
}
