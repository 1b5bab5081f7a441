// The view properties of layout mypage_bookstand that the Kotlin Android Extensions used to
// generate, each finding its view by id in the fragment's view.
package kotlinx.android.synthetic.main.mypage_bookstand

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

val Fragment.mRecycleView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mRecycleView)!!
val Fragment.tvNoResult: NormalText get() = requireView().findViewById<NormalText>(R.id.tvNoResult)!!
