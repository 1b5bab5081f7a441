/*
 * Lets the user edit their self-introduction and save it to the server. onCreate fills the text
 * field from the intent extras set by createIntent and keeps the token for the save call. The save
 * button posts the current text with that token. On a true result it sets the shared summary flag
 * and closes; otherwise the screen stays open.
 */
package com.prinevia.flier.activities.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.SummaryReadingState

class MypageIntroductionEditorActivity : BaseActivity() {

    val repository = UserIntroductionRepository()
    /**
     * Token passed to postIntroduction; it stays empty when the intent carries none.
     */
    var token = ""

    override fun getLayoutId(): Int {
        return R.layout.mypage_introduction_editor
    }

    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(false, "自己紹介の編集")

        val introduction= intent.getStringExtra(introductionKey)
        token = intent.getStringExtra(INTENT_TOKEN) ?: ""

        // A null or empty introduction leaves the field with its layout default.
        if (!introduction.isNullOrEmpty()){
            findViewById<EditText>(R.id.editText).setText(introduction)
        }

        setupSaveListener()
    }

    fun setupSaveListener(){
        findViewById<TextView>(R.id.saveButton).setOnClickListener {
            val editText : EditText = findViewById(R.id.editText)
            val message = editText.text.toString()
            // Sends the text exactly as typed, including an empty string.
            this.repository.postIntroduction(token, message)
                    .subscribe(
                    { complete ->
                        if(complete){
                            SummaryReadingState.getInstance().setSummaryFlag(true)
                            this.finish()
                        }
                    },
                    { error -> error.printStackTrace() }
            )
        }
    }

    override fun onClick(view: View) {
    }

    companion object {
        var introductionKey = "intent_self_introduction"
        var INTENT_TOKEN = "intent_token"

        /**
         * Uses the same extra keys that onCreate reads back.
         */
        fun createIntent(context: Context, introduction: String, token: String): Intent {
            val intent = Intent(context, MypageIntroductionEditorActivity::class.java)
            intent.putExtra(introductionKey, introduction)
            intent.putExtra(INTENT_TOKEN, token)

            return intent
        }
    }
}
