/*
 * Binds a horizontal strip of round color swatches inside a cell, one for each drawable that
 * AvatarEditor returns for the given part and gender. A tap first reports the part and swatch
 * position to the StickerPickerFragment.SelectionListener. It then moves the highlight by
 * refreshing only the old and new rows. The selected index lives in the holder rather than in the
 * adapter, so it persists across later bind calls, each of which installs a new adapter.
 */
package com.veldatra.cam.ui.cell

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.animatures.cartoonyourself.R
import com.veldatra.cam.AppResources
import com.veldatra.cam.AvatarEditor
import com.veldatra.cam.ui.fragment.StickerPickerFragment
import kotlinx.android.extensions.LayoutContainer

class ColorListHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * -1 means no swatch is highlighted. Only a tap sets this value.
         */
        private var selectedIndex: Int = -1

        fun bind(context: Context, gender: Int, part: Int, delegate: StickerPickerFragment.SelectionListener) {
            // With no layout animation and no item animator, a notifyItemChanged on selection
            // repaints the swatch at once rather than animating the change.
            containerView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).layoutAnimation = null
            containerView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).itemAnimator = null
            containerView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).layoutManager = object: LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            containerView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    return RoundViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_color_round, parent, false))
                }

                override fun getItemCount(): Int {
                    // AvatarEditor is queried on every call, so the count follows whatever it
                    // returns at layout time.
                    return AvatarEditor.getInstance().getPartDrawables(part, gender).size
                }

                override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                    val holder = viewHolder as RoundViewHolder
                    val color = AvatarEditor.getInstance().getPartDrawables(part, gender)[position]
                    // Each entry is a drawable resource id, applied as the swatch background.
                    holder.roundView.setBackgroundResource(color)
                    holder.itemView.isSelected = position == selectedIndex

                    holder.itemView.setOnClickListener (object: View.OnClickListener{
                        override fun onClick(view: View?) {
                            // Example: with swatch 2 highlighted, tapping swatch 5 calls
                            // onSelected(part, 5), then refreshes row 2 to clear its highlight and
                            // row 5 to set it. The listener is told before the highlight moves.
                            val previousIndex = selectedIndex
                            delegate.onSelected(part, position)
                            if (previousIndex != -1)
                                notifyItemChanged(previousIndex)
                            selectedIndex = position
                            if (selectedIndex != -1)
                                notifyItemChanged(selectedIndex)
                        }

                    })
                }

            }

    }

}
