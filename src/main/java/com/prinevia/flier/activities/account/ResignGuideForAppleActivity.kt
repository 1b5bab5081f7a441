/*
 * Shows a native guide screen for cancelling and withdrawing, built from the
 * resign_guide_for_ios_layout layout. onCreate sets the toolbar and makes the appleSupportLink
 * view open an Apple support page through ShareHelperHolder. The Launcher companion builds the
 * intent that starts this screen.
 */
package com.prinevia.flier.activities.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.ShareHelperHolder

class ResignGuideForAppleActivity : BaseActivity() {

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, ResignGuideForAppleActivity::class.java)
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // super.onCreate runs first, so the layout's views can be looked up below.
        super.onCreate(savedInstanceState)

        setupToolbar(false, "解約・退会")

        // The cast throws ClassCastException if appleSupportLink is not a TextView in the layout.
        val link = findViewById<View>(R.id.appleSupportLink) as TextView
        link.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                ShareHelperHolder.helper.openUrl(this@ResignGuideForAppleActivity, "https://support.apple.com/ja-jp/HT202039")
            }

        })

    }

    override fun getLayoutId(): Int {

        // This is the layout in which appleSupportLink and mBlankView are looked up.
        return R.layout.resign_guide_for_ios_layout

    }

    /**
     * The blank view from R.id is what the base activity can hide.
     */
    override fun getHideableView(): View {

        return findViewById(R.id.mBlankView)

    }
}
