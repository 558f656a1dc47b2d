package com.veldatra.cam.ui.fragment

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view; support library 28 has no requireView of its own.
 */
internal fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
