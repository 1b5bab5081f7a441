/*
 * Shows a three-way question screen before the review prompt. Each choice ends this screen after
 * acting: yes moves on to ReviewActivity, no opens a feedback page in MultiWebViewActivity, and
 * cancel only closes.
 */
package com.prinevia.flier.activities.review

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prinevia.flier.R
import com.prinevia.flier.activities.browser.MultiWebViewActivity
import com.prinevia.flier.base.BaseActivity

class PreReviewActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.layout_prereview_question

    override fun getHideableView(): View = TODO("not implemented")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The three views come from the layout returned by getLayoutId, so these ids must exist in
        // layout_prereview_question.
        val yes = findViewById<View>(R.id.pre_review_yes)
        val no = findViewById<View>(R.id.pre_review_no)
        val cancel = findViewById<View>(R.id.pre_review_cancel)

        yes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@PreReviewActivity,ReviewActivity::class.java)
                startActivity(intent)
                // Finishing here means pressing back from the review screen skips this question.
                finish()
            }
        })

        no.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The intent is built from the application context rather than this activity.
                val intent = MultiWebViewActivity.createIntent(applicationContext,"https://feedback.example/survey")
                startActivity(intent)
                finish()
            }
        })

        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }
}
