/*
 * Asks the user whether to leave a review. A yes stores the "review_requested" flag in AppPrefs
 * and then hands this activity to ReviewRequester; a no just closes the screen.
 */
package com.prinevia.flier.activities.review

import android.os.Bundle
import android.view.View
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.ReviewRequester

class ReviewActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.layout_review_question

    override fun getHideableView(): View = TODO("not implemented")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val yes = findViewById<View>(R.id.review_yes)
        val no = findViewById<View>(R.id.review_no)

        yes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The flag is written before the request starts; apply() saves it in the
                // background and does not wait for the disk write.
                AppPrefs.preferences.edit().apply{
                    putBoolean("review_requested",true)
                    apply()
                }

                // The activity is passed before finish() runs, while it is still alive.
                ReviewRequester.requestReview(this@ReviewActivity)
                finish()
            }
        })

        no.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }
}
