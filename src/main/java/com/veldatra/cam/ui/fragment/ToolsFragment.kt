/*
 * Shows a vertical list of five apps, each with a title and an icon that Glide loads from a remote
 * image, and sends a tap to that app's store page. onViewCreated builds the list from one pair of
 * string resources plus the tools_app_name and tools_package_names arrays. It then hands the list
 * to an anonymous adapter that captures it, and every row uses the same layout and
 * AppInstallHolder. Tapping either the install button or the row fires a market details intent for
 * that entry's package name.
 */
package com.veldatra.cam.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.animatures.cartoonyourself.R
import com.bumptech.glide.Glide
import com.veldatra.cam.MomentApplication
import com.veldatra.cam.ui.cell.AppInstallHolder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.veldatra.cam.util.DividerItemDecoration
import com.veldatra.cam.util.ToolsData
import com.veldatra.cam.ui.widget.recyclerview.glowColor
import kotlinx.android.synthetic.main.fragment_tools.*

class ToolsFragment : Fragment() {

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val tools = arrayListOf<ToolsData>()

        // Without an activity the method stops before the adapter is set, so the list stays
        // empty.
        val activity = activity ?: return


        // The two arrays are read in parallel by index. Entries 1, 3, 4 and 5 are used, so each
        // array needs at least six elements, or the lookups below throw
        // ArrayIndexOutOfBoundsException.
        val titles = activity.resources.getStringArray(R.array.tools_app_name)
        val packageNames = activity.resources.getStringArray(R.array.tools_package_names)


        // The first entry comes from separate string resources rather than from the arrays.
        var tool = ToolsData.newInstance(activity.getString(R.string.text_photo_editor_name),
            activity.getString(R.string.package_photo_editor),
            "https://lh3.googleusercontent.com/EOhQkd0x3aUX94rsJBWZE1Cq1nu_xo6KVRJ-qp7-RRUaTLgRDqvyCnjd-5apx1Im-hai=w300")
        // The order of the += calls sets the display order: the separate-string entry first, then
        // array entries 1, 3, 4 and 5.
        tools += tool

        tool = ToolsData.newInstance(titles[1],
            packageNames[1],
            "https://lh3.googleusercontent.com/bl1HoeKTEf0YKtjTHm7VuoXMtEqO1G1tDgKZc24jgFrKlqo2074FB1gMCQkipCtPRA=w300")
        tools += tool

        tool = ToolsData.newInstance(titles[3],
            packageNames[3],
            "https://lh3.googleusercontent.com/kINcbzhokq4N41ywns_fj23XfJtuJEOdkk30l1wtnYwdEJYkheYQXd8kG4tGlqrCzH4=w300")
        tools += tool

        tool = ToolsData.newInstance(titles[4],
            packageNames[4],
            "https://lh3.googleusercontent.com/bJgjUP6PcN0c1CBrp-JYKXuq-FJeUzgzaJYZCNieilg05FzaUNGHeyKRPB5vB4OytLCC=w300")
        tools += tool


        tool = ToolsData.newInstance(titles[5],
            packageNames[5],
            "https://lh3.googleusercontent.com/K4rD3z3S5FYhpa8j7ec4aAXkoJjNZaj-Ntqc32986DfO_q5K45kWp_1ZT2rjJF3BovEw=w300")
        tools += tool


        recyclerListView.apply {
            itemAnimator = null
            layoutAnimation = null
            glowColor = ContextCompat.getColor(activity, R.color.colorAccent)
            addItemDecoration(DividerItemDecoration(activity))
            layoutManager = ToolsLayoutManager(activity, activity, LinearLayoutManager.VERTICAL, false)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                // Every row has the same type, so viewType is not consulted.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val view = LayoutInflater.from(activity).inflate(R.layout.widget_tools, parent, false)
                    return AppInstallHolder(view)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is AppInstallHolder) {
                        val titleLabel = holder.titleLabel
                        val imageView = holder.imageView

                        // Glide is bound to the application context, so the load follows the
                        // application's lifetime rather than this fragment's. centerInside scales
                        // the bitmap down to fit the ImageView without cropping.
                        Glide.with(MomentApplication.appContext).asBitmap().load(tools[position].imageUrl).apply(com.bumptech.glide.request.RequestOptions().centerInside()).into(imageView)
                        titleLabel.text = tools[position].title

                        // The listener captures position at bind time. Because the tools list
                        // never changes after setup, that index still points to the same entry
                        // when the tap arrives.
                        val listener = View.OnClickListener {
                            // Any exception from building or starting the intent, such as no
                            // installed app handling the market scheme, is caught, and the tap
                            // then has no effect.
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse("market://details?id=" + tools[position].packageName)
                                startActivity(intent)
                            } catch (e: Exception) {

                            }

                        }

                        holder.installButton.setOnClickListener(listener)
                        holder.itemView.setOnClickListener(listener)

                    }
                }

                override fun getItemCount(): Int {
                    // Positions run from 0 to tools.size - 1, so tools[position] in binding always
                    // stays in range.
                    return tools.size
                }

            }

        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without being attached; the fragment machinery adds it to
        // container.
        return inflater.inflate(R.layout.fragment_tools, container, false)


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    class ToolsLayoutManager(context: Context, layoutContext: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(layoutContext, orientation, reverseLayout) {

        /**
         * Always returns false, whatever orientation is passed in.
         */
        override fun canScrollHorizontally(): Boolean = false


    }
}
