/*
 * Shows a preview of the current snapshot with share, save and cancel buttons, and passes each tap
 * to a ShareActionListener. The listener is given only through create, and every button does
 * nothing while it is null.
 */
package com.veldatra.cam.ui.sheet

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.animatures.cartoonyourself.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.veldatra.cam.AppResources.ViewIds
import com.veldatra.cam.MomentApplication
import com.veldatra.cam.event.SnapshotStore
import com.veldatra.cam.ui.widget.RoundedCornersImageView

class ShareSheet : Fragment() {

    companion object Factory {

        /**
         * The listener is kept only in a field and not in the arguments, so an instance that is
         * built without create has no listener.
         */
        fun create(delegate: ShareActionListener) : ShareSheet {
            val shareSheet = ShareSheet()
            shareSheet.listener = delegate
            return shareSheet
        }
    }

    private var listener: ShareActionListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the memory and disk caches are skipped, so the file at snapshotUri is read again
        // each time, even when the same URI now points to new content.
        Glide.with(MomentApplication.appContext).load(SnapshotStore.snapshotUri).apply(
            RequestOptions().skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).fitCenter()).into(view.findViewById<RoundedCornersImageView>(ViewIds.imageView))
        view.findViewById<Button>(ViewIds.buttonShare).setOnClickListener {
            listener?.onShare()
        }
        view.findViewById<Button>(ViewIds.buttonSave).setOnClickListener {
            listener?.onSave()
        }
        view.findViewById<Button>(ViewIds.buttonCancel).setOnClickListener {
            listener?.onCancel()
        }
    }

    /**
     * This layout must contain the image view and the three buttons that onViewCreated looks up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sheet_share, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
