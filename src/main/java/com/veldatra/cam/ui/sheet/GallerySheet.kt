/*
 * Lists every .jpg file below the "Moment Photo" folder in the public Pictures directory, in a
 * non-scrolling three-column grid. The folder is scanned when the view is created, and the files
 * are turned into file URIs that the anonymous adapter keeps. If nothing is found, a toast is
 * shown and the host activity is closed. Tapping an image shares it through a chooser, using a
 * FileProvider content URI, and then closes the activity.
 */
package com.veldatra.cam.ui.sheet

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.animatures.cartoonyourself.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.veldatra.cam.AppResources.ViewIds
import com.veldatra.cam.MomentApplication
import com.veldatra.cam.ui.cell.ImageHolder
import com.veldatra.cam.util.DimensUtils
import java.io.File

class GallerySheet : Fragment() {

    /**
     * Adds 3dp on each side of every gallery cell.
     */
    class GallerySpacingItemDecoration: RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            // The float pixel value is cut to an Int by toInt, not rounded.
            val p = DimensUtils.dpToPx(3f).toInt()
            outRect?.left = p
            outRect?.right = p
            outRect?.top = p
            outRect?.bottom = p
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, the view is left with no layout manager and no adapter.
        val context = context ?: return
        view.findViewById<RecyclerView>(ViewIds.recyclerView).layoutAnimation = null
        view.findViewById<RecyclerView>(ViewIds.recyclerView).itemAnimator = null
        view.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        view.findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(GallerySpacingItemDecoration())

        // The path is Pictures plus the subfolder "Moment Photo".
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Moment Photo")
        // The scan runs on the calling thread before any adapter is set.
        val uris = scanJpegFiles(folder).map {
            Uri.fromFile(it)
        }
        // An empty result ends the screen here, so no adapter is ever attached.
        if (uris.isEmpty()) {
            Toast.makeText(context, getString(R.string.Toast_No_Images_Gallery), Toast.LENGTH_SHORT).show()
            activity?.finish()
            return
        }
        view.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return this.createImageHolder(parent, viewType)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                bind(holder as ImageHolder, position)
            }

            // viewType is ignored because the adapter has only one kind of cell.
            fun createImageHolder(parent: ViewGroup, viewType: Int): ImageHolder {
                val view = LayoutInflater.from(activity).inflate(R.layout.widget_gallery, parent, false)
                return ImageHolder(view)
            }

            override fun getItemCount(): Int {
                return uris.size
            }

            // Glide loads with the application context and centre-crops each image to fill its
            // cell.
            fun bind(holder: ImageHolder, position: Int) {
                val uri = uris[position]
                Glide.with(MomentApplication.appContext).load(uri).apply(RequestOptions().centerCrop()).into(holder.imageView)
                // Tapping an image shares it and closes the sheet
                holder.imageView.setOnClickListener {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra(
                        Intent.EXTRA_TEXT, getString(R.string.Share_Content) + "\nhttps://app.example/cartoon"
                    )
                    // The file URI's path turns it back into a File, which FileProvider serves
                    // under the authority packageName + ".shareProvider", so the receiving app
                    // gets a content URI and not a file path.
                    intent.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            context, context.packageName + ".shareProvider", File(uri.path)
                        ))
                    intent.type = "image/jpeg"
                    // The activity finishes right after the chooser opens, whether or not the user
                    // picks an app.
                    startActivity(Intent.createChooser(intent, getString(R.string.Title_Chooser)))
                    activity?.finish()
                }
            }
        }
    }

    // Collects all .jpg files below the folder, recursing into subfolders
    private fun scanJpegFiles(folder: File): List<File> {
        // A null listFiles result counts as empty, and any exception throws away what was found so
        // far and returns an empty list. The match is case-sensitive, so a.jpg and sub/b.jpg are
        // taken but c.JPG and d.png are not. Files appear in listFiles order.
        try {
            val files: MutableList<File> = ArrayList()
            folder.listFiles()?.let {
                for (f in it) {
                    if (f.isDirectory) {
                        files.addAll(scanJpegFiles(f))
                    } else if (f.name.endsWith(".jpg")) {
                        files.add(f)
                    }
                }
            }
            return files
        } catch (e: Exception) {
        }
        return ArrayList()
    }

    /**
     * This layout must contain the recyclerView that onViewCreated looks up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sheet_gallery, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
