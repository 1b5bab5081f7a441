// The view properties of layout notification_activity_list that the Kotlin Android Extensions used
// to generate, each finding its view by id in the activity.
package kotlinx.android.synthetic.main.notification_activity_list

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R

/**
 * Each property searches the activity's views by id again on every read; the `!!` makes an absent
 * id fail with NullPointerException, so these may only be read after this layout is set as the
 * content.
 */
val Activity.mRecycleView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecycleView)!!
val Activity.mBlankView: FrameLayout get() = findViewById<FrameLayout>(R.id.mBlankView)!!
val Activity.tvNoResult: TextView get() = findViewById<TextView>(R.id.tvNoResult)!!
/**
 * The cast to LinearLayout happens at the read, so a view of another class under the id throws
 * ClassCastException.
 */
val Activity.recommendNewCell: LinearLayout get() = findViewById<LinearLayout>(R.id.recommendNewCell)!!
val Activity.recommendReadCell: LinearLayout get() = findViewById<LinearLayout>(R.id.recommendReadCell)!!
val Activity.followRequestCell: LinearLayout get() = findViewById<LinearLayout>(R.id.followRequestCell)!!
val Activity.tvRecommendNewTitle: TextView get() = findViewById<TextView>(R.id.tvRecommendNewTitle)!!
val Activity.userIcon1: ImageView get() = findViewById<ImageView>(R.id.userIcon1)!!
val Activity.userIcon2: ImageView get() = findViewById<ImageView>(R.id.userIcon2)!!
val Activity.followRequestText: TextView get() = findViewById<TextView>(R.id.followRequestText)!!
val Activity.followRequestButton: TextView get() = findViewById<TextView>(R.id.followRequestButton)!!
