/*
 * Hosts a bottom navigation bar whose selection swaps the main content between an AppStoreFragment
 * and a ToolsFragment. This activity is the bar's selection delegate. The bar reloads its ads on
 * creation and again whenever a refresh event arrives on the EventBus. Registration for that event
 * in onCreate is paired with unregistering in onDestroy.
 */
package com.veldatra.cam.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import com.animatures.cartoonyourself.R
import com.veldatra.cam.AppResources
import com.veldatra.cam.event.EventBus
import com.veldatra.cam.ui.fragment.AppStoreFragment
import com.veldatra.cam.ui.fragment.ToolsFragment
import com.veldatra.cam.ui.widget.BottomNavigationBar
import com.veldatra.cam.ui.widget.SelectionListener

class OnboardingActivity: AppCompatActivity(), EventBus.EventListener, SelectionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        setSupportActionBar(findViewById(AppResources.ViewIds.toolbar))
        title = getString(com.admob.mobileads.R.string.app_name)

        findViewById<BottomNavigationBar>(AppResources.ViewIds.bottomNavBarLayout).setRetainActivity(this)
        findViewById<BottomNavigationBar>(AppResources.ViewIds.bottomNavBarLayout).setDelegate(this)

        // First ad load for the bar; later loads come only from refresh events.
        refreshNavBar()

        EventBus.getInstance().register(this, EventBus.EVENT_REFRESH)
    }

    override fun onSelectionChanged(position: Int, selected: Boolean) {
        var tag = ""
        var fragment: Fragment? = null
        // Position 0 maps to the store page and 1 to the tools page; any other position leaves
        // fragment null, and the next line throws. The selected flag is not read.
        when(position) {
            0 -> {
                tag = "course_tag"
                fragment = AppStoreFragment()
            }
            1 -> {
                tag = "task_group_tag"
                fragment = ToolsFragment()
            }
        }
        fragment?: throw IllegalStateException("Invalid Access Fragment")
        // The replace happens only when no fragment with this tag is present, so reselecting the
        // current item keeps the existing fragment and the instance built above is discarded.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.fragmentManagerLayout, fragment, tag)
            ft.commit()
        }
    }

    override fun onEvent(eventID: Int, vararg args: Any?) {
        if (eventID == EventBus.EVENT_REFRESH) {
            refreshNavBar()
        }
    }

    private fun refreshNavBar() {
        findViewById<BottomNavigationBar>(AppResources.ViewIds.bottomNavBarLayout).loadAds()
    }

    override fun onDestroy() {
        EventBus.getInstance().unregister(this, EventBus.EVENT_REFRESH)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.onboarding_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_share -> {
                // Sends the share text and app link as plain text through a system chooser, so the
                // user picks the target app each time.
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Share_Application_Content) + '\n' + "https://app.example/share")
                intent.type = "text/plain"

                startActivity(Intent.createChooser(intent, getString(R.string.Title_Chooser)))

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
