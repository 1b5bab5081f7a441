/*
 * Lists the summaries for one author. createIntent packs the author id and name as extras.
 * onCreate reads them back, titles the toolbar with the name and puts an AuthorSummaryFragment for
 * that id in the container. The same private keys are used for writing and reading the extras, and
 * the two getters expose those keys to other code.
 */
package com.prinevia.flier.activities.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity

// 人物別要約リスト一覧
class ListSummaryByAuthorActivity: BaseActivity() {

    override fun getLayoutId(): Int = R.layout.feature_activity_layout
    override fun getHideableView(): View = findViewById(R.id.mBlankView)

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    private var authorId: Int = 0
    private var authorName: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // extras!! throws if the activity is started without extras; a missing id key reads as 0
        // and a missing name gives an empty title.
        this.authorId = extras!!.getInt(authorIdKey)
        this.authorName = extras.getString(authorNameKey) ?: ""
        setupToolbar(false, authorName)
        supportFragmentManager.beginTransaction().replace(containerId, createFragment()).commit()
        logAndHideView()
    }

    /**
     * Relies on onCreate having read authorId from the extras before the fragment is created.
     */
    private fun createFragment(): Fragment =
        AuthorSummaryFragment.newInstance(this.authorId)

    private val containerId: Int
        get() = R.id.container

    companion object Launcher {
        fun createIntent(context: Context, id: Int, name: String): Intent {
            val intent = Intent(context, ListSummaryByAuthorActivity::class.java)
            intent.putExtra(getIdExtraKey(), id)
            intent.putExtra(getNameExtraKey(), name)
            return intent
        }

        fun getIdExtraKey(): String = authorIdKey
        fun getNameExtraKey(): String = authorNameKey

        private var authorIdKey = "intent_author_id"
        private var authorNameKey = "intent_author_name"
    }
}
