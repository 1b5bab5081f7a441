// The view properties of layout activity_release_layout that the Kotlin Android Extensions used to
// generate, each finding its view by id in the activity's content.
package kotlinx.android.synthetic.main.activity_release_layout

import android.app.Activity
import android.view.View
import com.prinevia.flier.R

val Activity.mBlankView: View get() = findViewById<View>(R.id.mBlankView)!!
