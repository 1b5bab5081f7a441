/*
 * Fragment base with a fixed lifecycle: onCreateView inflates getLayoutId, keeps the root and
 * binds ButterKnife fields; onActivityCreated then calls initViews, setupListeners and loadData in
 * that order; onDestroyView unbinds and hides the keyboard. handleBackPressed is the hook
 * BaseActivity.onBackPressed consults before its default behaviour.
 */
package com.prinevia.flier.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.prinevia.flier.utils.LoggerHolder

abstract class BaseViewFragment : Fragment() {

    private var _root: View? = null

    private var visible = true
    private var title = ""
    private lateinit var unbinder: Unbinder

    protected abstract fun getLayoutId(): Int

    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    protected abstract fun setupListeners()

    protected abstract fun loadData()

    protected abstract fun initViews()

    fun findViewInRoot(id: Int): View? {
        // Returns null before onCreateView has inflated the root.
        return _root?.findViewById(id)
    }

    fun getMainActivity(): BaseActivity {
        return activity as BaseActivity
    }

    /** The same activity under the names the fragments call it by. */
    @get:JvmName("baseActivity")
    val baseActivity: BaseActivity
        get() = getMainActivity()

    fun getBaseActivity(): BaseActivity = getMainActivity()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are set up before listeners attach to them, and data loads last so results land in
        // ready views.
        initViews()
        setupListeners()
        loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _root = inflater.inflate(getLayoutId(), container, false)
        // Binds the host activity's annotated fields against this fragment's views; activity!!
        // throws if the fragment is not attached.
        ButterKnife.bind(activity!!, _root!!)
        ButterKnife.setDebug(true)
        // The returned unbinder is kept so onDestroyView can release the fragment's bindings.
        unbinder = ButterKnife.bind(this, _root!!)
        val className = javaClass.simpleName
        LoggerHolder.getLogger().logVerbose(className)

        return _root
    }

    override fun onDestroyView() {
        unbinder.unbind()
        hideKeyboard()
        visible = false
        super.onDestroyView()
    }

    fun hideKeyboard() {
        val inputMethodManager = getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = getMainActivity().currentFocus
        if (view != null) {
            inputMethodManager
                .hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun showKeyboard(editText: EditText) {
        val inputMethodManager = getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        editText.requestFocus()
        val view = getMainActivity().currentFocus
        // editText is given focus first, so the keyboard is requested for a focused field.
        if (view != null) {
            // showSoftInput targets editText even if the focused view is another one.
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Returning true stops BaseActivity from asking later fragments and from running its default
     * back behaviour.
     */
    open fun handleBackPressed(): Boolean {
        return false
    }
}
