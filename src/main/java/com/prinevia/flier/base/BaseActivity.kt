/*
 * Base activity for screens that supply a layout id and a view to hide. onCreate inflates that
 * layout, binds ButterKnife fields, builds a non-cancelable progress dialog and installs a
 * process-wide crash handler, so the loading helpers only work after onCreate. Back presses go
 * first to attached BaseViewFragment instances and reach default handling only when none consumes
 * them. setupToolbar switches the shared toolbar between a logo-and-notification mode and a
 * back-button mode.
 */
package com.prinevia.flier.base

import com.prinevia.flier.R
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.ButterKnife
import com.prinevia.flier.activities.summary.SummaryTopViewActivity
import com.prinevia.flier.services.CrashHandler
import com.prinevia.flier.SessionManager
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.ProgressDialog

abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {

    private var active = true
    /**
     * Assigned in onCreate; calling showLoading, dismissLoadingDelayed or onDestroy before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var loading: ProgressDialog

    protected abstract fun getLayoutId(): Int
    protected abstract fun getHideableView(): View

    /**
     * Keyed by view id; entries are never removed, so each id resolves to the view found on its
     * first lookup.
     */
    private val viewCache = HashMap<Int, View>()

    // Looks a view up once and keeps it for later calls.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        return viewCache.getOrPut(id) { findViewById<View>(id) } as T
    }

    fun cancelAndFinish() {
        // Passes back the launching intent as result data, the same result the toolbar back button
        // produces.
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    fun openSummary(bookId: Int) {

        // The reading-permission flag is read from the session here and handed to the summary
        // screen through its intent.
        val hasPermission = SessionManager.getInstance().isBookReadingOrRead(bookId)
        LoggerHolder.getLogger().logVerbose("$bookId has permission $hasPermission")
        startActivity(SummaryTopViewActivity.createIntent(this, bookId, hasPermission))
    }

    fun logAndHideView() {
        val className = javaClass.simpleName
        LoggerHolder.getLogger().logVerbose(className)
        getHideableView().visibility = View.GONE
    }

    fun showLoading() {
        loading.show()
    }

    fun dismissLoadingDelayed() {
        // Handler() binds to the calling thread's looper, so the dismissal runs there one second
        // later; the isShowing check makes repeated or late calls harmless.
        Handler().postDelayed({
            if (loading.isShowing) {
                loading.dismiss()
            }
        }, 1000)
    }

    // showLogo: shows the logo and notification item instead of the back button
    fun setupToolbar(showLogo: Boolean, title: String) {
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val backButton = toolbar.findViewById<FrameLayout>(R.id.backButton)
        // showLogo true hides the back button and shows the logo and notification item; false does
        // the reverse.
        backButton.visibility = if (showLogo) View.GONE else View.VISIBLE
        val flierLogo = toolbar.findViewById<ImageView>(R.id.toolbar_logo)
        flierLogo.visibility = if (showLogo) View.VISIBLE else View.GONE
        val itemNotification = findViewById<FrameLayout>(R.id.itemNotification)
        itemNotification.visibility = if (showLogo) View.VISIBLE else View.GONE
        // Zero insets let the custom toolbar views start at the toolbar's edges.
        toolbar.setContentInsetsAbsolute(0, 0)
        // An empty title leaves whatever text the toolbar title already shows.
        if (!TextUtils.isEmpty(title)) {
            val textToolbarTitle = toolbar.findViewById<BoldText>(R.id.toolbarTitle)
            textToolbarTitle.text = title
        }
        toolbar.findViewById<FrameLayout>(R.id.backButton).setOnClickListener {
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.setDebug(true)
        // The layout must be set before ButterKnife.bind, which looks up the bound views in the
        // content view.
        setContentView(getLayoutId())
        ButterKnife.bind(this)
        loading = ProgressDialog(this)
        loading.setCancelable(false)
        loading.setCanceledOnTouchOutside(false)
        // Replaces the default handler for every thread in the process each time any BaseActivity
        // is created, so the handler holds the most recently created activity.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        LoggerHolder.getLogger().logVerbose("---BaseActivity.onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving its window.
        loading.dismiss()
    }

    override fun onBackPressed() {
        var handled = false
        // Fragments are asked in list order; the first BaseViewFragment returning true stops the
        // loop, and if none does the default back behaviour runs.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseViewFragment) {
                handled = fragment.handleBackPressed()
                if (handled) {
                    break
                }
            }
        }

        if (!handled) {
            super.onBackPressed()
        }
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val hardKeyboardHidden = newConfig.hardKeyboardHidden
        // Only the two definite states show a toast; any other value, such as undefined, shows
        // nothing.
        if (hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show()
        } else if (hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show()
        }
    }
}
