/*
 * The view properties of layout activity_main that the Kotlin Android Extensions compiler plugin
 * generates under the Gradle build; that plugin can't run under Maven, so they are written here.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import com.animatures.cartoonyourself.R
import com.veldatra.cam.ui.widget.ColorPicker

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.cardActions: CardView get() = findViewById(R.id.cardActions)
val Activity.dimmingView: View get() = findViewById(R.id.dimmingView)
val Activity.colorPicker: ColorPicker get() = findViewById(R.id.colorPicker)
val Activity.buttonMore: ImageButton get() = findViewById(R.id.buttonMore)
val Activity.buttonShare: ImageButton get() = findViewById(R.id.buttonShare)
val Activity.buttonSave: ImageButton get() = findViewById(R.id.buttonSave)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.tabStrip: TabLayout get() = findViewById(R.id.tabStrip)
val Activity.webView: WebView get() = findViewById(R.id.webView)
