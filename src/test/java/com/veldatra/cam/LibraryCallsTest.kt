/*
 * Checks the app's thin glue around third-party ad and theme code under Robolectric: how the
 * Presage interstitial forwarder maps onto an AdMob mediation listener, how the reward model reads
 * its amount, AdController's dismiss flag, and how ThemeKeys picks a key by screen configuration.
 * A recording listener turns forwarded callbacks into strings, so a whole order can be compared at
 * once. Activities are built only as far as each check needs, and the theme check destroys its
 * own.
 */
package com.veldatra.cam

import android.support.v7.app.AppCompatActivity
import com.admob.mobileads.PresageInterstitialEventForwarder
import com.admob.mobileads.RewardItemModel
import com.animatures.cartoonyourself.R
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.veldatra.cam.event.ThemeKeys
import com.veldatra.cam.util.AdController
import io.presage.common.network.models.RewardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LibraryCallsTest {

    /**
     * Turns every mediation callback into a short string, so a whole sequence can be checked with
     * one equality.
     */
    private class RecordingListener : CustomEventInterstitialListener {
        val calls = mutableListOf<String>()
        override fun onAdFailedToLoad(errorCode: Int) { calls += "failed $errorCode" }
        override fun onAdLoaded() { calls += "loaded" }
        override fun onAdClosed() { calls += "closed" }
        override fun onAdOpened() { calls += "opened" }
    }

    private fun allCallbacks(forwarder: PresageInterstitialEventForwarder) = forwarder.run {
        onAdAvailable()
        onAdLoaded()
        onAdDisplayed()
        onAdClosed()
        onAdNotAvailable()
        onAdNotLoaded()
        onAdError(7)
    }

    @Test
    fun forwarderPassesPresageCallbacksToTheMediationListener() {
        val listener = RecordingListener()
        allCallbacks(PresageInterstitialEventForwarder(listener))
        // Of the seven calls, onAdAvailable forwards nothing and onAdDisplayed arrives as
        // onAdOpened. The three failure callbacks each become onAdFailedToLoad(3), even
        // onAdError(7).
        assertEquals(listOf("loaded", "opened", "closed", "failed 3", "failed 3", "failed 3"), listener.calls)

        // With no listener every callback does nothing.
        allCallbacks(PresageInterstitialEventForwarder(null))
    }

    @Test
    fun rewardTurnsIntoAnAdMobReward() {
        val reward = RewardItemModel(RewardItem("coins", "10"))
        assertEquals("coins", reward.type)
        assertEquals(10, reward.amount)
        // An absent amount, a non-numeric one, or one outside Int range (3000000000 exceeds
        // 2147483647) each gives -1.
        for (value in listOf(null, "ten", "3000000000")) {
            assertEquals(-1, RewardItemModel(RewardItem("coins", value)).amount)
        }
    }

    @Test
    fun adControllerStopsShowingOnceDismissed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val controller = AdController(activity, "placement")
        assertTrue(controller.canShow())
        controller.dismiss()
        assertFalse(controller.canShow())
    }

    private fun themeKey(): String {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup because the AppCompat activity is created during setup,
        // and AppCompat needs an AppCompat theme by then.
        controller.get().setTheme(R.style.AppTheme)
        return ThemeKeys.getKey(controller.setup().get()).also { controller.destroy() }
    }

    @Test
    fun phoneInPortraitGetsTheThirdAdUnit() {
        assertEquals("AD_UNIT_ID_3_PLACEHOLDER", themeKey())
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    fun tabletInLandscapeGetsTheSecondAdUnit() {
        assertEquals("AD_UNIT_ID_2_PLACEHOLDER", themeKey())
    }
}
