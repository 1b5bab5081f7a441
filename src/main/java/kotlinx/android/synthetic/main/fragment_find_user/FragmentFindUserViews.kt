package kotlinx.android.synthetic.main.fragment_find_user

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.prinevia.flier.R
import com.prinevia.flier.widget.NormalText

/**
 * The views of layout fragment_find_user, as Kotlin Android Extensions offered them to a fragment
 * (the compiler plugin that made them is gone): each finds its view by id in the fragment's view.
 */
val Fragment.mMainView: View
    get() = requireView().findViewById<View>(R.id.mMainView)!!

val Fragment.mRefreshLayout: TwinklingRefreshLayout
    get() = requireView().findViewById<TwinklingRefreshLayout>(R.id.mRefreshLayout)!!

val Fragment.userListView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.userListView)!!

val Fragment.tvNoResult: NormalText
    get() = requireView().findViewById<NormalText>(R.id.tvNoResult)!!

val Fragment.mAlphaView: View
    get() = requireView().findViewById<View>(R.id.mAlphaView)!!
