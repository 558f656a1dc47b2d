/*
 * Shows jokes one per page in a ViewPager, with one tab per Category that decides which jokes are
 * paged. The selected category and pageCount, read from JokeRepository, are shared state. The
 * adapter sizes itself from pageCount and builds each JokeFragment for selectedCategory, and a tab
 * change updates both values before telling the adapter to rebuild. Each page change refreshes the
 * "current / total" label and gives the interstitial manager a chance to show an ad. The page and
 * category are saved in onPause and restored at the end of onCreate.
 */
package com.veldatra.cam.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.NavUtils
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.animatures.cartoonyourself.R
import com.veldatra.cam.AppResources
import com.veldatra.cam.event.SelectionStore
import com.veldatra.cam.jokes.Category
import com.veldatra.cam.jokes.JokeRepository
import com.veldatra.cam.ui.ad.InterstitialAdManager
import com.veldatra.cam.ui.fragment.FragmentListener
import com.veldatra.cam.ui.fragment.JokeFragment
import io.realm.Realm

class JokesActivity : AppCompatActivity(), FragmentListener {

    /**
     * Number of jokes in selectedCategory; it sets the adapter's page count, the last-page flag,
     * the bound in onNext and the label total.
     */
    private var pageCount: Int = 0
    private lateinit var interstitialController: InterstitialAdManager
    private var selectedCategory: Category = Category.ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jokes)

        setSupportActionBar(findViewById(AppResources.ViewIds.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        interstitialController = InterstitialAdManager(this)

        // Each tab carries its Category as its tag, which onTabSelected and selectMatchingTab read
        // back.
        for (item in Category.all) {
            val tab = findViewById<TabLayout>(AppResources.ViewIds.tabLayout).newTab()
            tab.setTag(item)
            tab.setText(getString(item.nameResId))
            this.findViewById<TabLayout>(AppResources.ViewIds.tabLayout).addTab(tab)
        }

        // The count must be set before the label is drawn, because the label prints pageCount;
        // with no adapter attached yet the current item is 0, so 12 jokes read "1 / 12".
        updatePageCount()
        refreshCounterLabel()

        this.findViewById<ViewPager>(AppResources.ViewIds.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // Runs on every page change, whether it comes from a swipe, the previous/next
                // buttons or a tab reset.
                interstitialController.maybeShowInterstitial()
                refreshCounterLabel()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })

        val adapter = object : android.support.v4.app.FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // The last flag is true only for the final page: with pageCount 5, position 4 gets
                // true and positions 0 to 3 get false.
                val fragment = JokeFragment.newInstance(
                        selectedCategory, position, position == pageCount - 1
                )
                // Lets the fragment's previous and next actions reach onPrevious and onNext below.
                fragment.listener = this@JokesActivity
                return fragment
            }

            override fun getCount(): Int {
                return pageCount
            }

            // Reporting every page as gone makes notifyDataSetChanged drop all live fragments and
            // rebuild them, so pages from the old category are not kept after a tab change.
            override fun getItemPosition(`object`: Any): Int {
                return PagerAdapter.POSITION_NONE
            }
        }
        findViewById<ViewPager>(AppResources.ViewIds.viewPager).setAdapter(adapter)

        // Registered only after the tabs exist, so building them in the loop above does not run
        // this reload.
        findViewById<TabLayout>(AppResources.ViewIds.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val category = tab?.tag
                if (category is Category) {
                    selectedCategory = category
                    // The count is updated before notifyDataSetChanged so that getCount already
                    // returns the new category's size when the pager asks for it.
                    updatePageCount()
                    refreshCounterLabel()
                    findViewById<ViewPager>(AppResources.ViewIds.viewPager)?.adapter?.notifyDataSetChanged()
                    // Jumps back to the first page after a category switch; the page-selected
                    // callback then redraws the label for page 0.
                    if (findViewById<ViewPager>(AppResources.ViewIds.viewPager)?.currentItem != 0) {
                        findViewById<ViewPager>(AppResources.ViewIds.viewPager)?.setCurrentItem(0, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        val lastSelection = SelectionStore.instance
        if (lastSelection.hasLastSelection(this)) {
            val (position, category) = SelectionStore.instance.loadLastSelection(this)
            selectedCategory = category
            // Selecting the tab may run onTabSelected, which moves the pager to page 0, so the
            // saved position is applied only afterwards.
            selectMatchingTab(selectedCategory)
            findViewById<ViewPager>(AppResources.ViewIds.viewPager).setCurrentItem(position, false)
        }
    }

    override fun onPause() {
        // Stores the current page index and category so the next onCreate can restore them.
        SelectionStore.instance.saveLastSelection(
                this,
                findViewById<ViewPager>(AppResources.ViewIds.viewPager).currentItem,
                selectedCategory
        )
        super.onPause()
    }

    private fun selectMatchingTab(category: Category) {
        val tabLayout = findViewById<TabLayout>(AppResources.ViewIds.tabLayout) ?: return
        for (i in 0 until tabLayout.tabCount) {
            val tab = findViewById<TabLayout>(AppResources.ViewIds.tabLayout).getTabAt(i) ?: continue
            val obj = tab.tag
            // Matches by id rather than by instance and selects only the first match; if nothing
            // matches, no tab changes.
            if (obj is Category && obj.id == category.id) {
                tab.select()
                return
            }
        }
    }

    override fun onPrevious() {
        val viewPager = this.findViewById<ViewPager>(AppResources.ViewIds.viewPager) ?: return

        if (viewPager.currentItem > 0) {
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }
    }

    override fun onNext() {
        val viewPager = this.findViewById<ViewPager>(AppResources.ViewIds.viewPager) ?: return

        // Moves forward only while a next page exists: with pageCount 5 and current item 4, the
        // test 5 < 5 fails and nothing happens.
        if (viewPager.currentItem + 1 < pageCount) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
    }

    override fun onDestroy() {
        this.interstitialController.disable()

        super.onDestroy()
    }

    private fun updatePageCount() {
        // A default Realm instance stays open while the count runs and is closed right after.
        val realm = Realm.getDefaultInstance()
        pageCount = JokeRepository.count(selectedCategory)
        realm.close()
    }

    @SuppressLint("SetTextI18n")
    fun refreshCounterLabel() {
        val label = findViewById<TextView>(AppResources.ViewIds.counterLabel) ?: return
        // Shows the 1-based page over the total, so current item 2 of 10 jokes reads "3 / 10".
        label.text = "${findViewById<ViewPager>(AppResources.ViewIds.viewPager).currentItem + 1} / $pageCount"
        // A 75 ms pulse from 95% to full size marks each update.
        val scaleX = ObjectAnimator.ofFloat(label, "scaleX", 0.95f, 1f)
        val scaleY = ObjectAnimator.ofFloat(label, "scaleY", 0.95f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 75
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
