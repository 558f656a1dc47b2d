/*
 * The view property of layout fragment_appstore that the Kotlin Android Extensions compiler plugin generates
 * under the Gradle build; that plugin can't run under Maven, so it is written here.
 */
package kotlinx.android.synthetic.main.fragment_appstore

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.animatures.cartoonyourself.R

val Fragment.recyclerListView: RecyclerView get() = view!!.findViewById(R.id.recyclerListView)
