// The view properties of layout fragment_findbook that the Kotlin Android Extensions used to
// generate, each finding its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_findbook

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.R

/**
 * Each property calls requireView() and a fresh findViewById on every read, so it throws
 * IllegalStateException while the fragment has no view, and nothing is cached between reads.
 */
val Fragment.edtSearch: EditText get() = requireView().findViewById<EditText>(R.id.edtSearch)!!
/**
 * The `!!` turns a missing id into a NullPointerException at the read; a view of another class
 * under that id fails with ClassCastException.
 */
val Fragment.btnCancel: TextView get() = requireView().findViewById<TextView>(R.id.btnCancel)!!
val Fragment.btnClear: View get() = requireView().findViewById<View>(R.id.btnClear)!!
/**
 * mAlphaView, mMainView and tvNoResult share their names with the Fragment extensions of
 * fragment_find_user, where tvNoResult is typed NormalText; which one a caller gets depends on the
 * package it imports.
 */
val Fragment.mAlphaView: View get() = requireView().findViewById<View>(R.id.mAlphaView)!!
val Fragment.mScrollView: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.mScrollView)!!
val Fragment.mMainView: View get() = requireView().findViewById<View>(R.id.mMainView)!!
val Fragment.gridview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.gridview)!!
val Fragment.mKeywordList: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mKeywordList)!!
val Fragment.mResultView: View get() = requireView().findViewById<View>(R.id.mResultView)!!
val Fragment.tvKeyword: TextView get() = requireView().findViewById<TextView>(R.id.tvKeyword)!!
val Fragment.tvNoResult: TextView get() = requireView().findViewById<TextView>(R.id.tvNoResult)!!
val Fragment.mHasResultView: View get() = requireView().findViewById<View>(R.id.mHasResultView)!!
val Fragment.headerTitle: View get() = requireView().findViewById<View>(R.id.headerTitle)!!
val Fragment.headerAuthor: View get() = requireView().findViewById<View>(R.id.headerAuthor)!!
val Fragment.headerBody: View get() = requireView().findViewById<View>(R.id.headerBody)!!
val Fragment.mSearchTitle: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mSearchTitle)!!
val Fragment.mSearchAuthor: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mSearchAuthor)!!
val Fragment.mSearchBody: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.mSearchBody)!!
