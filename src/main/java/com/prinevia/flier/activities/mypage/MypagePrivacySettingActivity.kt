/*
 * Lets the user set whether their account is open and whether it can be found by search, then
 * posts both choices with a token. createIntent writes the starting values as extras. onCreate
 * copies them into the radio buttons, and bindRadioListeners keeps the open and searchable fields
 * in step with later taps. The update button sends those fields through PrivacyRepository. On
 * success it sets the shared summary flag and closes after a popup. On error it shows a network
 * popup and stays. A false result shows nothing.
 */
package com.prinevia.flier.activities.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.widget.WebDialog

class MypagePrivacySettingActivity : BaseActivity()
{
	val updater = PrivacyRepository()

	var open = false
	var searchable = false
	var token = ""
		private set

	override fun getLayoutId() = R.layout.mypage_privacy_editor

	override fun getHideableView() = findViewById<View>(R.id.mBlankView)

	override fun onCreate(savedInstanceState : Bundle?)
	{
		super.onCreate(savedInstanceState)

		setupToolbar(false, "アカウント公開設定")

		open = intent.getBooleanExtra(EXTRA_OPEN_KEY, false)
		searchable = intent.getBooleanExtra(EXTRA_SEARCHABLE_KEY, false)
		// Throws if the extra is absent; createIntent always puts it.
		token = intent.getStringExtra(INTENT_TOKEN)!!

		// The listeners are not bound yet, so these programmatic check changes leave the open and
		// searchable fields exactly as read from the intent.
		if (open)
		{
			findViewById<RadioButton>(R.id.account_open).isChecked = true
			findViewById<RadioButton>(R.id.account_close).isChecked = false
			findViewById<RadioButton>(R.id.account_searchable).isChecked = true
			findViewById<RadioButton>(R.id.account_unsearchable).visibility = View.GONE
		}
		else
		{
			findViewById<RadioButton>(R.id.account_open).isChecked = false
			findViewById<RadioButton>(R.id.account_close).isChecked = true
			findViewById<RadioButton>(R.id.account_unsearchable).visibility = View.VISIBLE

			if (searchable)
			{
				findViewById<RadioButton>(R.id.account_searchable).isChecked = true
				findViewById<RadioButton>(R.id.account_unsearchable).isChecked = false
			}
			else
			{
				findViewById<RadioButton>(R.id.account_searchable).isChecked = false
				findViewById<RadioButton>(R.id.account_unsearchable).isChecked = true
			}
		}

		// Bound only after the initial state is drawn, so that drawing does not go through the
		// listeners.
		bindRadioListeners()

		findViewById<TextView>(R.id.update_button).setOnClickListener {
			val proxy = updater.postPrivacy(open, searchable, token)

			// Both callbacks use runOnUiThread, so the dialogs are shown on the UI thread
			// whichever thread the result arrives on.
			proxy.subscribe({
				if (it)
				{
					runOnUiThread {
						SummaryReadingState.instance.summaryFlag = true
						WebDialog.factory.showSimplePopup(this, "更新完了", getString(R.string.msg_privacy_update), object : WebDialog.Callback {
							override fun onMessage(dialog: WebDialog, message: String)
							{
								dialog.dismiss()
								// Closes the activity only after the user answers the completion
								// popup.
								this@MypagePrivacySettingActivity.finish()
							}
						})
					}
				}
			}, {
				runOnUiThread {
					WebDialog.factory.showSimplePopup(this@MypagePrivacySettingActivity, "通信エラー", getString(R.string.msg_error_network), PrivacyDismissListener())
				}
			})
		}
	}

	fun bindRadioListeners()
	{
		// Choosing open forces searchable on and hides the unsearchable option. Choosing closed
		// shows it again and keeps the previous searchable value.
		findViewById<RadioGroup>(R.id.open_setting_group).setOnCheckedChangeListener { radioGroup, i ->
			when (i)
			{
				R.id.account_open ->
				{
					open = true
					searchable = true
					// This check also fires the search group listener, which sets searchable to
					// true as well.
					findViewById<RadioButton>(R.id.account_searchable).isChecked = true
					findViewById<RadioButton>(R.id.account_unsearchable).visibility = View.GONE
				}
				R.id.account_close ->
				{
					open = false
					findViewById<RadioButton>(R.id.account_unsearchable).visibility = View.VISIBLE
				}
			}
		}

		findViewById<RadioGroup>(R.id.search_setting_group).setOnCheckedChangeListener { radioGroup, i ->
			when (i)
			{
				R.id.account_searchable -> searchable = true
				R.id.account_unsearchable -> searchable = false
			}
		}
	}

	override fun onClick(v : View?)
	{
	}

	companion object
	{
		val EXTRA_OPEN_KEY = "intent_open"
		val EXTRA_SEARCHABLE_KEY = "intent_searchable"
		val INTENT_TOKEN = "intent_token"

		// Writes the three extras that onCreate reads back.
		fun createIntent(context : Context, open : Boolean, searchabled : Boolean, token : String) : Intent
		{
			val intent = Intent(context, MypagePrivacySettingActivity::class.java)
			intent.putExtra(EXTRA_OPEN_KEY, open)
			intent.putExtra(EXTRA_SEARCHABLE_KEY, searchabled)
			intent.putExtra(INTENT_TOKEN, token)
			return intent
		}
	}
}
