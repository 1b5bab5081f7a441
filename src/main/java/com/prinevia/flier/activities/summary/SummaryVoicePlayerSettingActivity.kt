/*
 * Shows and edits the voice playback settings, which are auto play, play order and summary
 * reading, by loading them from the voice API and posting the full set back after each user
 * change. Startup runs a background fetch on the IO scheduler and handles the result on the main
 * thread, which checks the matching widgets, copies the values into three integer fields and only
 * then attaches the change listeners. Each listener updates its field, may enable or disable other
 * widgets, and posts all three fields together. Every request is kept in one CompositeDisposable
 * that is disposed when the activity is destroyed.
 */
package com.prinevia.flier.activities.summary

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import com.prinevia.flier.R
import com.prinevia.flier.apis.VoiceApi
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.voice.ReturnVoiceSetting
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds the settings in the server's integer encoding and keeps the widgets' enabled state
 * consistent with it.
 */
class SummaryVoicePlayerSettingActivity : BaseActivity() {

    /**
     * For the auto play and read flags, 0 means the checkbox is checked and 1 means unchecked, so
     * the default of 1 is auto play off.
     */
    private var autoPlay: Int = 1
    /**
     * Play order: 0 is newest first, 1 is ranking, 2 is random and 3 is single repeat, matching
     * the radio button mapping used in both directions.
     */
    private var order: Int = 0
    private var read: Int = 0

    /**
     * These views are assigned in onCreate, so they must not be touched before setContentView and
     * the lookups run.
     */
    lateinit var radioGroup: RadioGroup
    lateinit var autoPlayCheck: CheckBox
    lateinit var readSummaryCheck: CheckBox

    private val disposables = CompositeDisposable()

override fun getHideableView(): View {
    return findViewById(R.id.mBlankView)
}

	override fun getLayoutId(): Int {
		return R.layout.layout_voice_setting
	}

	/**
	 * With auto play off, the whole order group and the read checkbox are disabled, but the stored
	 * values are left unchanged. With it on, the group is re-enabled and the read checkbox follows
	 * the single-order rule.
	 */
	private fun updateAutoPlayUi() {
		if (autoPlayCheck.isChecked) {
			setOrderGroupEnabled(true)
			updateReadCheckState()
		} else {
			setOrderGroupEnabled(false)
			readSummaryCheck.isEnabled = false
		}
	}

	@SuppressLint("CheckResult")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.layout_voice_setting)
		setupToolbar(false, "音声再生の設定")

		radioGroup = findViewById(R.id.order_group)
		val newOrderButton = findViewById<RadioButton>(R.id.voice_player_new_order)
		val rankingOrderButton = findViewById<RadioButton>(R.id.voice_player_ranking_order)
		val randomOrderButton = findViewById<RadioButton>(R.id.voice_player_random_order)
		val singleOrderButton = findViewById<RadioButton>(R.id.voice_player_single_order)

		autoPlayCheck = findViewById(R.id.autoplay_check)
		readSummaryCheck = findViewById(R.id.read_summary_check)

		// Loading stays visible until either callback calls dismissLoadingDelayed.
		showLoading()
		disposables.add(VoiceApi().createVoiceInterface()
				.getVoiceSetting()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ cr: ReturnVoiceSetting? ->
					if (cr!!.result) {
						LoggerHolder.logger.logVerbose("repeat :" + cr.repeat)
						LoggerHolder.logger.logVerbose("order :" + cr.order)
						LoggerHolder.logger.logVerbose("read :" + cr.read)

						// Any order value outside 1 to 3 falls back to newest first, so for
						// example 5 checks the new order button.
						when (cr.order) {
							1 -> rankingOrderButton.isChecked = true
							2 -> randomOrderButton.isChecked = true
							3 -> singleOrderButton.isChecked = true
							else -> newOrderButton.isChecked = true
						}

						// The API flag is inverted to get the checked state: repeat 0 and read 1
						// give auto play checked and read unchecked.
						autoPlayCheck.isChecked = cr.repeat == 0
						readSummaryCheck.isChecked = cr.read == 0

						autoPlay = cr.repeat
						order = cr.order
						read = cr.read

						// Listeners are not yet attached here, so if single order forces the read
						// box on, nothing is posted.
						updateAutoPlayUi()
					}

					// Listeners are bound only after the widgets have been set, so loading the
					// saved values does not post them back. When result is false, the listeners
					// are bound with the defaults and the widgets are left untouched.
					bindListeners()
					dismissLoadingDelayed()
				},{
					// On failure the loading indicator is hidden and a network error popup is
					// shown, whose button only closes it.
					dismissLoadingDelayed()
					runOnUiThread {
						WebDialog.showSimplePopup(this@SummaryVoicePlayerSettingActivity,"通信エラー", getString(R.string.msg_error_network),
						object : WebDialog.Callback{
							override fun onMessage(dialog: WebDialog, message: String) {
								dialog.dismiss()

							}
						})

					}
				}))

	}

    /**
     * Each of the three listeners posts autoPlay, order and read together, so the server always
     * receives the whole current setting rather than a single field.
     */
    private fun bindListeners() {
        LoggerHolder.logger.logVerbose("---enter")
        //autoplay
        autoPlayCheck.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
            if (b) {
                // Checked maps to 0 and unchecked to 1, the inverse of the load mapping.
                autoPlay = 0
                LoggerHolder.logger.logVerbose("autoPlay0:$b")
            } else {
                autoPlay = 1
                LoggerHolder.logger.logVerbose("autoPlay1:$b")
            }

            // The UI is updated before posting, because updateReadCheckState can set read to 0 and
            // the post must carry that value.
            updateAutoPlayUi()
            // post the changed setting
            disposables.add(VoiceApi().createVoiceInterface()
                    .postVoiceSetting(autoPlay, order, read)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ cr: ReturnVoiceSetting? ->
                        if (cr!!.result) {
                            LoggerHolder.logger.logVerbose("post voice setting succeed [autoPlay:$autoPlay order:$order read:$read]")
                        } else {
                            LoggerHolder.logger.logVerbose("post voice setting failed")
                        }
                    },{
						dismissLoadingDelayed()
						runOnUiThread {
							WebDialog.showSimplePopup(this@SummaryVoicePlayerSettingActivity,"通信エラー", getString(R.string.msg_error_network),
							object : WebDialog.Callback{
								override fun onMessage(dialog: WebDialog, message: String) {
									dialog.dismiss()

								}
							})

						}
					}))
        }
        //order
        radioGroup.setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->
            when (i) {
                // Each radio id is mapped to its order code. An id outside these four throws.
                R.id.voice_player_ranking_order -> {
                    LoggerHolder.logger.logVerbose("ランキング$i")
                    order = 1
                }
                R.id.voice_player_random_order -> {
                    LoggerHolder.logger.logVerbose("ランダム$i")
                    order = 2
                }
                R.id.voice_player_single_order -> {
                    LoggerHolder.logger.logVerbose("1冊リピート$i")
                    order = 3
                }
                R.id.voice_player_new_order -> {
                    LoggerHolder.logger.logVerbose("公開日順$i")
                    order = 0
                }
                else -> throw IllegalArgumentException("not supported")
            }
            // When single order is chosen and the read box was unchecked, forcing it checked fires
            // the read listener, which posts first, and then this listener posts as well.
            updateReadCheckState()

            disposables.add(VoiceApi().createVoiceInterface()
                    .postVoiceSetting(autoPlay, order, read)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ cr: ReturnVoiceSetting? ->
                        if (cr!!.result) {
                            LoggerHolder.logger.logVerbose("post voice setting succeed [autoPlay:$autoPlay order:$order read:$read]")
                        } else {
                            LoggerHolder.logger.logVerbose("post voice setting failed")
                        }
                    },{
						dismissLoadingDelayed()
						runOnUiThread {
							WebDialog.showSimplePopup(this@SummaryVoicePlayerSettingActivity,"通信エラー", getString(R.string.msg_error_network),
							object : WebDialog.Callback{
								override fun onMessage(dialog: WebDialog, message: String) {
									dialog.dismiss()

								}
							})

						}
					}))
        }

        //read
        readSummaryCheck.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
            if (b) {
                // As with auto play, checked is stored as 0.
                read = 0
                LoggerHolder.logger.logVerbose("read0:$b")
            } else {
                read = 1
                LoggerHolder.logger.logVerbose("read1:$b")
            }
            //只POST，不做其他处理
            disposables.add(VoiceApi().createVoiceInterface()
                    .postVoiceSetting(autoPlay, order, read)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ cr: ReturnVoiceSetting? ->
                        if (cr!!.result) {
                            LoggerHolder.logger.logVerbose("post voice setting succeed [autoPlay:$autoPlay order:$order read:$read]")
                        } else {
                            LoggerHolder.logger.logVerbose("post voice setting failed")
                        }
                    },{
						dismissLoadingDelayed()
						runOnUiThread {
							WebDialog.showSimplePopup(this@SummaryVoicePlayerSettingActivity,"通信エラー", getString(R.string.msg_error_network),
							object : WebDialog.Callback{
								override fun onMessage(dialog: WebDialog, message: String) {
									dialog.dismiss()

								}
							})

						}
					}))
        }
    }

    /**
     * Every child of the radio group is enabled or disabled, whatever its type.
     */
    private fun setOrderGroupEnabled(b: Boolean) {
        LoggerHolder.logger.logVerbose("childCount:" + radioGroup.childCount + ", b:" + b)
        for (i in 0 until radioGroup.childCount) {
            val child = radioGroup.getChildAt(i)
            child.isEnabled = b
        }
    }

    /**
     * Single-repeat order always forces summary reading on and locks the checkbox. Any other order
     * unlocks it without changing its checked state.
     */
    private fun updateReadCheckState() {
        val single = findViewById<RadioButton>(R.id.voice_player_single_order)
        if (single.isChecked) {
            readSummaryCheck.isChecked = true
            read = 0
            readSummaryCheck.isEnabled = false
        } else {
            readSummaryCheck.isEnabled = true
        }
    }

    /**
     * Disposing before super cancels pending requests, so their callbacks no longer run against
     * the destroyed activity's views.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        TODO("not implemented")
    }
}
