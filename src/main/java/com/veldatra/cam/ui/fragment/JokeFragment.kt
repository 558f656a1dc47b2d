/*
 * Shows one joke from a category at a given index, with a persona image and name, colour-styled
 * speaker labels, and copy, share and navigation buttons. Instances come from newInstance, which
 * stores the index, category id and last-page flag in the arguments bundle. onCreate reads those
 * values back, and onViewCreated uses them to fetch the text from JokeRepository and wire the
 * buttons. The buttons don't change the page themselves: they call the host-supplied listener,
 * which must be set for them to have any effect.
 */
package com.veldatra.cam.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.animatures.cartoonyourself.R
import com.veldatra.cam.event.Persona
import com.veldatra.cam.jokes.Category
import com.veldatra.cam.jokes.JokeRepository
import java.util.regex.Pattern

class JokeFragment : Fragment() {

    /**
     * Zero-based index of the joke within its category; it also picks the persona and decides
     * whether the back arrow shows.
     */
    private var position: Int = 0
    private var isLast: Boolean = false

    private lateinit var mCategory: Category

    /**
     * Set by the host after creation and not kept in the arguments, so it is null again after the
     * system recreates the fragment unless the host sets it again.
     */
    var listener: FragmentListener? = null

    companion object JokeFragmentFactory {
        /**
         * Bundle key for the category id; onCreate reads the same key.
         */
        private var categoryKey = "joke"

        /**
         * Everything is stored in arguments so it survives fragment recreation, which a
         * constructor parameter would not.
         */
        fun newInstance(category: Category, position: Int, isLast: Boolean): JokeFragment {
            return JokeFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putBoolean("last", isLast)
                    putInt(categoryKey, category.id)
                }
            }
        }
    }

    /**
     * Looked up by position % 10, so keys 0 through 9 cover every non-negative position; position
     * 23, for example, uses key 3.
     */
    private val personas = hashMapOf<Int, Persona>(
            0 to Persona(R.drawable.persona1, R.string.persona1name),
            2 to Persona(R.drawable.persona2, R.string.persona2name),
            3 to Persona(R.drawable.persona3, R.string.persona3name),
            4 to Persona(R.drawable.persona4, R.string.persona4name),
            5 to Persona(R.drawable.persona5, R.string.persona5name),
            6 to Persona(R.drawable.persona6, R.string.persona6name),
            7 to Persona(R.drawable.persona7, R.string.persona7name),
            8 to Persona(R.drawable.persona8, R.string.persona8name),
            9 to Persona(R.drawable.persona9, R.string.persona9name),
            1 to Persona(R.drawable.persona10, R.string.persona10name)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to the first joke, Category.ALL and not-last; an id that
        // matches no Category also yields Category.ALL.
        position = arguments?.getInt("position") ?: 0
        val id = arguments?.getInt(categoryKey) ?: 0
        mCategory = Category.values().firstOrNull { it.id == id } ?: Category.ALL
        isLast = arguments?.getBoolean("last") ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatButton>(R.id.buttonCopy).text = getString(R.string.Action_Copy)
        view.findViewById<AppCompatButton>(R.id.buttonShare).text = getString(R.string.Share_Title)
        view.findViewById<AppCompatButton>(R.id.buttonNext).text = getString(R.string.Action_Next)

        // The persona lookups below use !!, so this remainder must be one of the map's keys.
        val curpos = position % 10

        view.findViewById<ImageView>(R.id.persona_image).setImageResource(personas[curpos]?.drawableRes!!)
        view.findViewById<TextView>(R.id.persona_text).text = "${resources.getText(personas[curpos]?.nameRes!!)} ${resources.getText(R.string.Joking_Suffix)}:"

        // Without an attached context the method stops here: the persona views are already filled,
        // but the joke text and button listeners are never set.
        val ctx = context ?: return

        var conversationTurn = false

        val joke = JokeRepository.getJoke(mCategory, position)
        // Only the displayed text drops each newline-plus-ellipsis sequence; copy and share use
        // the unmodified joke.
        val newJoke = SpannableString(joke.replace("\n…", ""))
        val accentColor = ContextCompat.getColor (ctx, R.color.colorAccent)
        val conversationColor = ContextCompat.getColor (ctx, R.color.conversationPartner)

        // Speaker tags such as "<name>" are made bold, alternating between the two colours
        try {

            // Group 1 runs from a line-initial "<" to the last ">" on that line. Each match flips
            // the colour, so the first tag gets the accent colour and the second gets the partner
            // colour.
            val p1 = Pattern.compile("(?m)^(<.*>)(.*)(?:\n|$)")
            val m1 = p1.matcher(newJoke)

            while (m1.find()) {
                val st = m1.start(1)
                val en = m1.end(1)
                newJoke.setSpan(StyleSpan(Typeface.BOLD), st, en, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                newJoke.setSpan(ForegroundColorSpan( if (conversationTurn) conversationColor else accentColor), st, en,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                conversationTurn = conversationTurn.not()
            }
        } catch (ignore: Exception) {
        }

        // Reset so the colon pass also starts on the accent colour, however many tags the first
        // pass found.
        conversationTurn = false

        // Same for line prefixes ending in ":"
        try {
            // Group 1 is greedy and ends at the last colon on the line; for "A: hi\nB: yo", "A:"
            // gets the accent colour and "B:" the partner colour. Lines without a colon don't flip
            // the colour, and a line starting "<name>:" is styled by both passes.
            val p = Pattern.compile("(?m)^(.*:)(.*)(?:\n|$)")
            val m = p.matcher(newJoke)

            while (m.find()) {
                val st = m.start(1)
                val en = m.end(1)
                var clr = accentColor
                if (conversationTurn) {
                    clr = conversationColor
                }
                conversationTurn = conversationTurn.not()

                newJoke.setSpan(StyleSpan(Typeface.BOLD), st, en, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                newJoke.setSpan(ForegroundColorSpan(clr), st, en,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (ignore: Exception) {
        }
        // If the layout lacks one of these ids, the ?. calls skip that view instead of throwing.
        view.findViewById<TextView>(R.id.contentLabel)?.text = newJoke

        view.findViewById<AppCompatButton>(R.id.buttonCopy)?.setOnClickListener {
            (context?.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
                // Copies the unstyled original text; the toast shows only when a clipboard manager
                // was obtained.
                val clipData = ClipData.newPlainText("text", joke)
                it.primaryClip = clipData
                Toast.makeText(context, getString(R.string.Action_Copied), Toast.LENGTH_SHORT).show()
            }
        }

        view.findViewById<AppCompatButton>(R.id.buttonShare)?.setOnClickListener {

            val shareIntent = Intent(Intent.ACTION_SEND)
            // Appends a store link built from the running package name, with a fixed fallback name
            // if the context is gone.
            val shareMessage = joke + "\n" + "http://play.google.com/store/apps/details?id=${context?.packageName ?: "com.example.funny_anecdotes"}"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            shareIntent.type = "text/plain"
            startActivity(
                    Intent.createChooser(shareIntent, getString(R.string.Share_Title)))
        }

        // Unlike the right arrow, this button stays active on the last page and still calls
        // onNext.
        view.findViewById<AppCompatButton>(R.id.buttonNext)?.setOnClickListener { listener?.onNext() }

        // The first page hides the back arrow and the last page hides the forward arrow, so
        // neither arrow points past the ends.
        if (position == 0) {
            view.findViewById<ImageButton>(R.id.buttonLeft)?.visibility = View.GONE
        } else {
            view.findViewById<ImageButton>(R.id.buttonLeft)?.setOnClickListener { listener?.onPrevious() }
        }
        if (isLast) {
            view.findViewById<ImageButton>(R.id.buttonRight)?.visibility = View.GONE
        } else {
            view.findViewById<ImageButton>(R.id.buttonRight)?.setOnClickListener { listener?.onNext() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_joke, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
