/*
 * Each test opens a fresh JokesActivity through open, which records its controller and then drains
 * the main looper so posted work lands before any assertion. Helpers find the tab strip, the
 * counter, the pager and the page the pager shows. choose and next act through the UI and idle
 * again. The last tests read Category and JokeRepository directly and switch the default locale,
 * restoring it in finally so later tests see the original language.
 */
package com.veldatra.cam

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.animatures.cartoonyourself.R
import com.veldatra.cam.jokes.Category
import com.veldatra.cam.jokes.Category.*
import com.veldatra.cam.jokes.JokeRepository
import com.veldatra.cam.ui.JokesActivity
import com.veldatra.cam.ui.fragment.JokeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/**
 * The jokes browser, on the shipped joke data (src/main/assets/jokes.realm). Every test that
 * reads jokes needs the assets inside target/resources.ap_ (link-resources.sh: aapt -A src/main/assets),
 * where Robolectric's binary resources look for them.
 */
@RunWith(RobolectricTestRunner::class)
class JokesActivityTest {

    /**
     * Controllers of every screen opened in the current test, torn down by closeScreens.
     */
    private val opened = mutableListOf<ActivityController<JokesActivity>>()

    /**
     * Screens a test has already destroyed itself are skipped.
     */
    @After
    fun closeScreens() = opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }

    /**
     * setup drives the activity from create through resume; idle then runs what those steps
     * posted.
     */
    private fun open(): JokesActivity =
            Robolectric.buildActivity(JokesActivity::class.java).also { opened += it }.setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun JokesActivity.tabs() = findViewById<TabLayout>(R.id.tabLayout)
    private fun JokesActivity.counter() = findViewById<TextView>(R.id.counterLabel).text.toString()
    private fun JokesActivity.pager() = findViewById<ViewPager>(R.id.viewPager)

    /** The view of the page the pager shows (its primary fragment). */
    private fun JokesActivity.page(): View =
            supportFragmentManager.fragments.filterIsInstance<JokeFragment>().single { it.isMenuVisible }.view!!

    private fun JokesActivity.joke() = page().findViewById<TextView>(R.id.contentLabel).text

    /**
     * Picks the tab by its tag, the Category itself, not by position, so the test holds whatever
     * the tab order is. single fails if no tab, or more than one, carries that category.
     */
    private fun JokesActivity.choose(category: Category) {
        (0 until tabs().tabCount).map { tabs().getTabAt(it)!! }.single { it.tag == category }.select()
        idle()
    }

    /**
     * Taps the shown page's next button; idle lets the pager move and the counter update.
     */
    private fun JokesActivity.next() {
        page().findViewById<View>(R.id.buttonNext).performClick()
        idle()
    }

    @Test
    fun opensWithTheLanguagesTabsAndTheFirstJoke() {
        val screen = open()
        val titles = (0 until screen.tabs().tabCount).map { screen.tabs().getTabAt(it)!!.text.toString() }
        assertEquals(Category.all.map { screen.getString(it.nameResId) }, titles)
        assertEquals("All", titles[0])
        // The counter shows the 1-based position over the category's total; the shipped data gives
        // 49 jokes under All.
        assertEquals("1 / 49", screen.counter())
        assertEquals("<Snail> Two turtles robbed me!\n<Officer> What did they look like?\n" +
                "<Snail> I don't know, it all happened so fast.", screen.joke().toString())
    }

    @Test
    fun anotherTabShowsThatCategorysJokesAndCount() {
        val screen = open()
        screen.choose(DOCTORJOKES)
        assertEquals("1 / 2", screen.counter())
        assertEquals("Patient: Doctor, I feel like a deck of cards.\nDoctor: Sit down, I'll deal with you later.",
                screen.joke().toString())
    }

    @Test
    fun lastCategoryAndPageComeBackOnTheNextVisit() {
        val first = open()
        first.choose(DADJOKES)
        first.next()
        first.next()
        // The first screen is fully closed before the second opens, so the second can only show
        // what the first left behind.
        opened.removeAt(0).pause().stop().destroy()

        val again = open()
        assertEquals(DADJOKES, again.tabs().getTabAt(again.tabs().selectedTabPosition)!!.tag)
        // Two next taps from the first page leave the pager on index 2, which the counter shows as
        // 3 / 4.
        assertEquals(2, again.pager().currentItem)
        assertEquals("3 / 4", again.counter())
        assertEquals("Why did the scarecrow get a prize?\nHe was outstanding in his field.", again.joke().toString())
    }

    @Test
    fun speakerTagsAreBoldInAccentThenPartnerColour() {
        val screen = open()
        val accent = screen.getColor(R.color.colorAccent)
        val partner = screen.getColor(R.color.conversationPartner)
        // Finds speaker starting the search at from. It keeps only spans that cover exactly that
        // text and requires one bold StyleSpan and one ForegroundColorSpan of the given colour
        // among them.
        fun assertSpeaker(text: CharSequence, speaker: String, colour: Int, from: Int = 0) {
            val start = text.indexOf(speaker, from)
            val spans = (text as Spanned).getSpans(start, start + speaker.length, Any::class.java)
                    .filter { text.getSpanStart(it) == start && text.getSpanEnd(it) == start + speaker.length }
            assertEquals(speaker, listOf(Typeface.BOLD, colour),
                    listOf(spans.filterIsInstance<StyleSpan>().single().style,
                            spans.filterIsInstance<ForegroundColorSpan>().single().foregroundColor))
        }
        // "<Name>" lines on page 1, "Name:" lines on page 3; each pass starts with the accent colour.
        val tags = screen.joke()
        assertSpeaker(tags, "<Snail>", accent)
        assertSpeaker(tags, "<Officer>", partner)
        // from = 1 skips the "<Snail>" at index 0, so this checks the third line, where the first
        // speaker gets the accent again.
        assertSpeaker(tags, "<Snail>", accent, from = 1)
        screen.next()
        screen.next()
        val colons = screen.joke()
        assertSpeaker(colons, "Owl:", accent)
        assertSpeaker(colons, "Parrot:", partner)
    }

    @Test
    fun copyPutsTheUnmodifiedJokeOnTheClipboard() {
        val screen = open()
        screen.choose(DADJOKES)
        screen.next()
        screen.next()
        screen.page().findViewById<View>(R.id.buttonCopy).performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard text ends with an extra line holding an ellipsis; the next assertion shows
        // the page itself keeps the joke without it.
        assertEquals("Why did the scarecrow get a prize?\nHe was outstanding in his field.\n…",
                clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Why did the scarecrow get a prize?\nHe was outstanding in his field.", screen.joke().toString())
        // The last toast shown must be the copied message.
        assertEquals(screen.getString(R.string.Action_Copied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun russianDevicesGetTheRussianCategoriesOthersTheEnglishOnes() {
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale("ru", "RU"))
            // Category.all follows the default locale when it is read, so changing the locale
            // between reads changes the list.
            assertEquals(listOf(ALL, DOCTORS, ANIMALS, COMPUTERMEN, NATIONALS, FATHERANDCHILDS, SPORT),
                    Category.all.toList())
            Locale.setDefault(Locale.GERMANY)
            val others = Category.all.toList()
            // Any language other than Russian gets the 40-category English list. Its first three
            // entries and the absence of the seven below pin that list down.
            assertEquals(40, others.size)
            assertEquals(listOf(ALL, ANIMAL, CATJOKES), others.take(3))
            assertEquals(emptyList<Category>(), others.filter {
                it in listOf(DOCTORS, EROTIC, BADPUNS, BARJOKES, DUMBANDFUNNYJOKES, RELIGIOUSJOKES, LOVEJOKES)
            })
        } finally {
            // Restored even when an assertion fails, so other tests keep the original locale.
            Locale.setDefault(saved)
        }
    }

    @Test
    fun everyListedCategoryHasAJokeInEachLanguageAndAllCountsThemAll() {
        val saved = Locale.getDefault()
        try {
            for (locale in listOf(Locale.ENGLISH, Locale("ru", "RU"))) {
                Locale.setDefault(locale)
                // ALL is left out of the map because its count is checked below as the sum of the
                // others.
                val counts = Category.all.filter { it != ALL }.associateWith { JokeRepository.count(it) }
                // The locale's language labels the assertion, so a failure names the language
                // whose category has no jokes.
                assertEquals(locale.language, emptyList<Category>(), counts.filterValues { it == 0 }.keys.toList())
                assertEquals(locale.language, counts.values.sum(), JokeRepository.count(ALL))
            }
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun aJokeOutOfRangeIsEmptyText() {
        // DOCTORJOKES holds two jokes, so index 2 is one past the end; both it and -1 must give an
        // empty string, not an exception.
        assertEquals("", JokeRepository.getJoke(DOCTORJOKES, 2))
        assertEquals("", JokeRepository.getJoke(DOCTORJOKES, -1))
    }
}
