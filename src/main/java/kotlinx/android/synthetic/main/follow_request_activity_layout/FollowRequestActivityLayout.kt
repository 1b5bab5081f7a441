// The view properties of layout follow_request_activity_layout that the Kotlin Android Extensions
// used to generate, each finding its view by id in the activity.
package kotlinx.android.synthetic.main.follow_request_activity_layout

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R

val Activity.mRecycleView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecycleView)!!
val Activity.mBlankView: FrameLayout get() = findViewById<FrameLayout>(R.id.mBlankView)!!
