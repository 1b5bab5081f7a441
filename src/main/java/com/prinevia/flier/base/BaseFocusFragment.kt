/*
 * Fragment base that hides the soft keyboard whenever the fragment pauses or its view is
 * destroyed, using the hosting BaseActivity's input service and focused view.
 */
package com.prinevia.flier.base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

abstract class BaseFocusFragment : Fragment() {

    private var visible = true
    private val title = ""

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    fun getMainActivity(): BaseActivity {
        // Throws if the fragment is detached or its host is not a BaseActivity.
        return activity as BaseActivity
    }

    /** The same activity under the name the fragments call it by. */
    val baseActivity: BaseActivity
        get() = getMainActivity()

    override fun onDestroyView() {
        hideKeyboard()
        visible = false
        super.onDestroyView()
    }

    fun hideKeyboard() {
        val inputMethodManager = getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = getMainActivity().currentFocus
        // With nothing focused there is no window token to target, so nothing is hidden.
        if (view != null) {
            inputMethodManager
                .hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
