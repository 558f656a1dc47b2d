/*
 * Robolectric tests of two screens: the onboarding activity's bottom bar, which swaps the fragment
 * in its container between the store list and the tools list, and the tools activity's list of
 * apps, whose rows open a market link. Before each test, Glide's GlideUrl loader is replaced, so
 * icon loads fail at once and their addresses land in a shared list that the tools test counts.
 * Checks read the shown texts through a recursive walk of the views. The main looper is run idle
 * after each tap, so fragment transactions finish before the checks. Glide is torn down after each
 * test.
 */
package com.veldatra.cam.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.animatures.cartoonyourself.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.signature.ObjectKey
import com.veldatra.cam.ui.fragment.AppStoreFragment
import com.veldatra.cam.ui.fragment.ToolsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.io.InputStream

/**
 * The tools list loads its icons from https addresses through Glide. Before any list binds, Glide's
 * only network loader (GlideUrl -> InputStream) is replaced by one that fails at once and counts
 * the addresses it was given, so no request leaves the machine.
 */
@RunWith(RobolectricTestRunner::class)
class SectionsAndToolsTest {

    /**
     * Glide runs fetchers on its own threads while the test polls from the main thread, hence the
     * synchronized list. Repeated addresses stay in, so counts go through toSet().
     */
    private val blocked = java.util.Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun keepGlideOffTheNetwork() {
        // replace drops every loader registered for GlideUrl to InputStream and puts this factory
        // in their place. It has to run before any view binds, or a load could reach the default
        // loader first.
        Glide.get(RuntimeEnvironment.getApplication()).registry.replace(GlideUrl::class.java, InputStream::class.java,
                object : ModelLoaderFactory<GlideUrl, InputStream> {
                    override fun build(factory: MultiModelLoaderFactory) = object : ModelLoader<GlideUrl, InputStream> {
                        // Claims every GlideUrl, so no address is handed on to another loader.
                        override fun handles(model: GlideUrl) = true
                        override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
                                ModelLoader.LoadData(ObjectKey(model), object : DataFetcher<InputStream> {
                                    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
                                        // The address is recorded before the failure is reported,
                                        // so it is counted even though Glide then gives the load
                                        // up.
                                        blocked += model.toStringUrl()
                                        callback.onLoadFailed(IOException("no network in tests"))
                                    }
                                    // No stream is ever opened, so there is nothing to close or
                                    // stop.
                                    override fun cleanup() {}
                                    override fun cancel() {}
                                    override fun getDataClass() = InputStream::class.java
                                    override fun getDataSource() = DataSource.REMOTE
                                })
                    }
                    override fun teardown() {}
                })
    }

    @After
    fun tearDown() {
        // Clears the Glide singleton with its altered registry, so each test's @Before works on a
        // fresh instance.
        Glide.tearDown()
    }

    /**
     * Runs every task queued on the main looper, such as the fragment transaction that a tab tap
     * commits.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Collects the text of every TextView under the view, depth first in child order. Buttons
     * count too, being TextViews, and other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theBarSwitchesToTheToolsListAndBack() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its first fragment is already attached.
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val activity = controller.get()
        // The bar's second child holds the tab items: tab 0 is the store list and tab 1 the tools
        // list, as the asserts below check.
        val items = (activity.findViewById<LinearLayout>(R.id.bottomNavBarLayout).getChildAt(1) as LinearLayout)
        // Looked up anew each time, since a tap replaces the fragment in the container. The !!
        // fails the test at once if no fragment is there.
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.fragmentManagerLayout)!!
        fun rows() = texts(shown().view!!)

        assertTrue(shown() is AppStoreFragment)
        assertTrue(items.getChildAt(0).isSelected)

        // The tap commits a fragment change that only takes effect once the looper runs.
        items.getChildAt(1).performClick()
        idle()
        assertTrue(shown() is ToolsFragment)
        assertEquals(listOf(false, true), listOf(items.getChildAt(0).isSelected, items.getChildAt(1).isSelected))
        assertTrue(rows().contains(activity.getString(R.string.text_photo_editor_name)))

        items.getChildAt(0).performClick()
        idle()
        assertTrue(shown() is AppStoreFragment)
        // The store fragment's root view is itself the RecyclerView; its adapter holds four items,
        // and the header texts below must be among the bound rows.
        assertEquals(4, (shown().view as RecyclerView).adapter!!.itemCount)
        assertTrue(rows().containsAll(listOf(R.string.Header_Label, R.string.Headline_Men, R.string.Title_Men,
                R.string.Support_Men).map { activity.getString(it) }))
        controller.pause().stop().destroy()
    }

    @Test
    fun theToolsListShowsFiveAppsAndATapOpensTheStore() {
        val controller = Robolectric.buildActivity(ToolsActivity::class.java).setup()
        val activity = controller.get()
        // The fragment manager gives the list (the fragment's root view) the <fragment> tag's id.
        val list = activity.supportFragmentManager.findFragmentById(R.id.toolsFragment)!!.view as RecyclerView
        // The two arrays are read by the same index: row 2 shows names[3] and opens packages[3].
        val names = activity.resources.getStringArray(R.array.tools_app_name)
        val packages = activity.resources.getStringArray(R.array.tools_package_names)

        // Five rows: the first is titled by its own string, the rest by array entries 1, 3, 4 and
        // 5. childCount counts only laid-out rows, so all five must fit on screen.
        assertEquals(listOf(activity.getString(R.string.text_photo_editor_name), names[1], names[3], names[4], names[5]),
                (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.titleLabel).text.toString() })

        // Each icon is asked of Glide, and each address stops at the blocking loader.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to five seconds until five distinct addresses are recorded. If
        // time runs out, the next assert fails with the count it got.
        while (blocked.toSet().size < 5 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(5, blocked.toSet().count { it.startsWith("https://") })

        list.getChildAt(2).performClick()
        // nextStartedActivity returns and removes the intent Robolectric recorded; nothing is
        // actually started.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("market://details?id=" + packages[3]), intent.data)

        // With no store to answer, the tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves. This click passes only if the install button's handler keeps that
        // from escaping.
        list.getChildAt(2).findViewById<View>(R.id.buttonInstall).performClick()
        controller.pause().stop().destroy()
    }
}
