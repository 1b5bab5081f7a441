/*
 * Handles cancellation for accounts that have stored lab or withdrawal-URL data, choosing a layout
 * in onCreate. A positive labo_id shows a button that drafts a support email. Otherwise, an https
 * withdrawal URL saved in preferences is opened through the shared helper.
 */
package com.prinevia.flier.activities.account

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.utils.ShareHelperHolder

// 解約・退会の特殊ケースにまとめる.
class ResignTopForIrregularCasesActivity : BaseActivity() {

    override fun getHideableView(): View = findViewById<View>(R.id.mBlankView)


    public override fun onClick(v: View) {

    }

    override fun getLayoutId(): Int = R.layout.layout_withdraw_with_url

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val preferences = Prefs.store.prefs
        val withdrawUrl = preferences.getString("withdraw", "") ?: ""
        val labo = preferences.getInt("labo_id", 0)

        // A negative labo_id, or a zero labo_id with an empty or non-https URL, matches neither
        // branch, so no layout is set here and no button handler is attached.
        if (labo > 0) {
            setContentView(R.layout.layout_withdraw_labo)
            setupToolbar(false, "解約・退会")
            val btn = findViewById<Button>(R.id.withdraw_btn)
            btn.setOnClickListener { sendWithdrawEmail() }
        } else if (labo == 0 && withdrawUrl.startsWith("https://")) {
            setContentView(R.layout.layout_withdraw_with_url)
            setupToolbar(false, "解約・退会")
            val btn = findViewById<Button>(R.id.withdraw_btn)
            btn.setOnClickListener { ShareHelperHolder.shareHelper.openUrl(this, withdrawUrl) }
        }
    }

    @SuppressLint("IntentReset")
    private fun sendWithdrawEmail() {
        var intent = Intent()
        intent.action = Intent.ACTION_SENDTO
        intent.type = "text/plain"
        // Intent.setData clears any type set earlier, so after this line only the mailto data
        // remains, which lets ACTION_SENDTO target mail apps.
        intent.data = Uri.parse("mailto:support@mail.example")
        intent.putExtra(Intent.EXTRA_SUBJECT, "book labo 解約/退会")
        intent.putExtra(Intent.EXTRA_TEXT, "本文を入力してください。")
        // The intent is wrapped in a chooser with no title, so the user picks the mail app each
        // time.
        intent = Intent.createChooser(intent, null)
        startActivity(intent)
    }

}
