/*
 * Shows a fixed vertical list of four rows, a header and three tappable cards, through an
 * anonymous RecyclerView adapter built in onViewCreated. Row positions are numbered once, when the
 * fragment is constructed. The adapter maps each position to a view type, a holder class and a set
 * of string resources, using three parallel if-chains in getItemViewType, onCreateViewHolder and
 * onBindViewHolder. Taps on the two card rows open CartoonActivity with an integer extra, and the
 * last row opens JokesActivity. The layout is inflated in onCreateView, and the list is wired only
 * later, in onViewCreated, once the synthetic recyclerListView reference can be used.
 */
package com.veldatra.cam.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.animatures.cartoonyourself.R
import com.veldatra.cam.ui.CartoonActivity
import com.veldatra.cam.ui.JokesActivity
import com.veldatra.cam.ui.cell.NativeAdHolder
import com.veldatra.cam.ui.cell.TextBlockHolder
import com.veldatra.cam.ui.cell.TitleDescriptionHolder
import com.veldatra.cam.ui.cell.TitleHolder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.veldatra.cam.ui.widget.recyclerview.glowColor
import kotlinx.android.synthetic.main.fragment_appstore.*

class AppStoreFragment : Fragment() {

    // View type codes differ from positions: the header sits at position 0 but has type 4, so
    // getItemViewType must translate a position rather than return it.
    companion object {
        private const val HEADER_VIEW_TYPE = 4
        private const val BUTTON_VIEW_TYPE = 1
        private const val IMAGE_VIEW_TYPE = 2
        private const val TOP_VIEW_TYPE = 3

    }

    // Counts rows while the position fields below are initialised. Property initialisers run in
    // declaration order, so header gets 0, button 1, image 2 and top 3, and itemCount ends at 4,
    // which getItemCount returns. Adding a row means adding another itemCount++ field here and a
    // branch in all three adapter methods.
    private var itemCount = 0
    private val headerPosition = itemCount++
    private val buttonPosition = itemCount++
    private val imagePosition = itemCount++
    private val topPosition = itemCount++

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Returns early when the fragment is not attached, which leaves the list without a layout
        // manager or adapter.
        val activity = activity ?: return
        recyclerListView.apply {
            // Both animations are cleared, so rows are drawn without change or layout animations.
            this.itemAnimator = null
            layoutAnimation = null
            layoutManager = AppStoreLayoutManager(activity, activity, LinearLayoutManager.VERTICAL, false)
            glowColor = ContextCompat.getColor(activity, R.color.colorAccent)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                // Chooses the layout and holder from the code that getItemViewType returns, so the
                // two chains must list the same four codes.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    if (viewType == HEADER_VIEW_TYPE) {
                        val view = LayoutInflater.from(activity).inflate(R.layout.item_main_text, parent, false)
                        return TitleHolder(view)
                    } else if (viewType == BUTTON_VIEW_TYPE) {
                        val view = LayoutInflater.from(activity).inflate(R.layout.widget_bottom_slice, parent, false)
                        return NativeAdHolder(view)
                    } else if (viewType == IMAGE_VIEW_TYPE) {
                        val view = LayoutInflater.from(activity).inflate(R.layout.widget_image_slice, parent, false)
                        return TextBlockHolder(view)
                    } else if (viewType == TOP_VIEW_TYPE) {
                        val view = LayoutInflater.from(activity).inflate(R.layout.widget_top_slice, parent, false)
                        return TitleDescriptionHolder(view)
                    }
                    TODO("not implemented")
                }

                // Binds by position rather than by view type. Each branch also checks the holder
                // class, so if the position-to-type mapping disagreed with it, the row would
                // simply stay unbound.
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    if (position == headerPosition) {
                        if (holder is TitleHolder) {
                            holder.setTitle(getString(R.string.Header_Label))
                        }
                    } else if (position == buttonPosition) {
                        if (holder is NativeAdHolder) {
                            holder.apply {
                                openButton.setText(getString(R.string.Button_Create))

                                titleLabel.setText(getString(R.string.Headline_Men))
                                headlineLabel.setText(getString(R.string.Title_Men))
                                supportLabel.setText(getString(R.string.Support_Men))

                                // The same listener goes on the whole row and on the holder's open
                                // button, so both start CartoonActivity with extra value 0. The
                                // image row below passes 1 under the same key.
                                val listener = View.OnClickListener {
                                    // Without a context the tap is ignored.
                                    val context = this@AppStoreFragment.context
                                    context ?: return@OnClickListener

                                    val intent = Intent(context, CartoonActivity::class.java)
                                    intent.putExtra(":main:activity:gender:intent", 0)
                                    startActivity(intent)
                                }

                                holder.itemView.setOnClickListener(listener)
                                holder.setOnOpenClickListener(listener)
                            }
                        }
                    } else if (position == imagePosition) {
                        if (holder is TextBlockHolder) {
                            holder.apply {
                                headlineLabel.setText(getString(R.string.Headline_Female))
                                titleLabel.setText(getString(R.string.Title_Women))
                                descriptionLabel.setText(getString(R.string.Support_Women))

                                val listener = View.OnClickListener {
                                    val context = this@AppStoreFragment.context
                                    context ?: return@OnClickListener

                                    val intent = Intent(context, CartoonActivity::class.java)
                                    intent.putExtra(":main:activity:gender:intent", 1)
                                    startActivity(intent)
                                }

                                // Only the row itself gets a listener here, and no button listener
                                // is set on this holder.
                                holder.itemView.setOnClickListener(listener)
                            }
                        }
                    } else if (position == topPosition) {
                        if (holder is TitleDescriptionHolder) {
                            holder.apply {
                                titleLabel.setText(getString(R.string.Title_Jokes))
                                descriptionLabel.setText(getString(R.string.Headline_Jokes))

                                val listener = View.OnClickListener {
                                    val context = this@AppStoreFragment.context
                                    context ?: return@OnClickListener
                                    // JokesActivity is started with no extras.
                                    val intent = Intent(context, JokesActivity::class.java)
                                    startActivity(intent)
                                }

                                holder.itemView.setOnClickListener(listener)
                            }
                        }
                    }
                }

                override fun getItemCount(): Int {
                    // This is always 4, because the position fields are fixed at construction and
                    // the list never grows or shrinks.
                    return this@AppStoreFragment.itemCount
                }

                // Maps each of the four positions to its type code. Any position outside 0 to 3
                // throws IllegalStateException, which cannot happen while getItemCount returns 4.
                override fun getItemViewType(position: Int): Int {
                    if (position == headerPosition) {
                        return HEADER_VIEW_TYPE
                    } else if (position == buttonPosition) {
                        return BUTTON_VIEW_TYPE
                    } else if (position == imagePosition) {
                        return IMAGE_VIEW_TYPE
                    } else if (position == topPosition) {
                        return TOP_VIEW_TYPE
                    }
                    throw IllegalStateException("Wow")
                }
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without being attached; the fragment machinery adds it to
        // container.
        return inflater.inflate(R.layout.fragment_appstore, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class AppStoreLayoutManager(context: Context, layoutContext: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(layoutContext, orientation, reverseLayout) {

        /**
         * Always returns false, whatever orientation is passed in.
         */
        override fun canScrollHorizontally(): Boolean = false


    }


}
