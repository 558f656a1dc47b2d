/*
 * A page change listener with empty callbacks; it reacts to no scroll, selection or scroll-state
 * change of the ViewPager it is attached to.
 */
package com.veldatra.cam.ui

import android.support.v4.view.ViewPager

internal class NoopPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
