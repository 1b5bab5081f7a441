/*
 * Runs a full-screen, step-by-step setup dialog that inflates one screen at a time into a single
 * container, clearing the container before each new screen. The constructor's stage picks where
 * the chain starts. From stage 0 it runs intro screens, then guideline, config top, name and ID,
 * openness, searchability and done. Stage 1 starts at the guideline and stage 2 at name and ID.
 * Each step posts to UserApi on the io scheduler and handles the response on the main thread. A
 * true result can replace the shared token that later requests send. Name and ID validity flow
 * through two subjects whose combined latest values enable or disable the submit button.
 */
package com.prinevia.flier.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.prinevia.flier.R
import com.prinevia.flier.activities.document.DocumentDetailActivity
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.SrpInputFilter

import java.util.concurrent.TimeUnit

/**
 * token is replaced by setToken after successful calls, and each request method reads it when that
 * method is called. The two string arguments seed the name and ID fields. stage 0, 1 or 2 selects
 * the first screen, and any other value dismisses the dialog during construction.
 */
class SrpReleaseDialog(context: Context, private var token: String, argsUserName: String, argsSrpId: String, stage: Int) : Dialog(context, R.style.FullScreeDialogTheme), View.OnFocusChangeListener, TextView.OnEditorActionListener {

    /**
     * Holds the constructor argument unchanged; it is only used as the initial field text and for
     * the first validation pass.
     */
    private val userName: String by lazy{ argsUserName }
    private val srpId: String by lazy{ argsSrpId }
    /**
     * PublishSubjects keep no value for late subscribers, so combineLatest in observeValidity
     * emits nothing until both have emitted at least once after it subscribed.
     */
    private val userNameValid = io.reactivex.subjects.PublishSubject.create<Boolean>()
    private val srpIdValid = io.reactivex.subjects.PublishSubject.create<Boolean>()

    /**
     * Created once per dialog and used only by confirmGuideline.
     */
    private val prefsEditor = AppPrefs.accessor.getPrefs().edit()

    companion object {}

    init {
        // layoutId is a getter with no backing field, so reading it here works even though it is
        // declared at the end of the class.
        setContentView(layoutId)
        val uiContainer = findViewById<FrameLayout>(R.id.srpTutorialContainer)

        // Stages 0 and 1 build their first screen inline; stage 2 reuses showConfigName.
        when (stage) {
            0 -> {
                uiContainer.addView(layoutInflater.inflate(R.layout.srp_release_top, null))
                findViewById<BoldText>(R.id.topNextButton).setOnClickListener { showFunction1(uiContainer) }
            }
            1 -> {
                uiContainer.addView(layoutInflater.inflate(R.layout.srp_release_guideline, null))
                findViewById<NormalText>(R.id.guidelineLink).setOnClickListener {
                    // Opens DocumentDetailActivity with the arguments shown here and leaves the
                    // dialog on screen underneath.
                    val intent = DocumentDetailActivity.LAUNCHER.createIntent(context, 35, "ガイドライン")
                    context.startActivity(intent)
                }
                findViewById<BoldText>(R.id.guidelineAgreeButton).setOnClickListener {
                    // Moves to the config top screen whenever a response arrives, whether its
                    // result is true or false; on error it only logs and the guideline screen
                    // stays.
                    confirmGuideline().subscribe( { showTop(uiContainer) }, { LoggerHolder.getLogger().logVerbose("Throwable") } )
                }
            }
            2 -> {
                showConfigName(uiContainer)
            }
            else -> {
                LoggerHolder.getLogger().logVerbose("illegal case, not show srpDialog")
                dismiss()
            }
        }

        // With back and outside touches ignored, the dialog closes only through the later, close
        // or done buttons, or the illegal-stage path above.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    @SuppressLint("CheckResult")
    private fun observeValidity() {
        // Fires on every emission from either subject. When both latest values are true it reads
        // the current text of both fields and binds the submit button to that snapshot; otherwise
        // it disables the button.
        io.reactivex.rxkotlin.Observables.combineLatest(userNameValid, srpIdValid)
                .subscribe {
                    LoggerHolder.getLogger().logVerbose("observables changed! userName: ${it.first}, srpId: ${it.second}")
                    val n = it.first
                    val id = it.second
                    if (n && id) {
                        val un = findViewById<NormalEditText>(R.id.userName).text.toString()
                        val i = findViewById<NormalEditText>(R.id.srpId).text.toString()
                        bindSubmitButton(un, i)
                    } else {
                        disableSubmitButton()
                    }
                }
    }

    @SuppressLint("CheckResult")
    private fun observeSrpIdChanges() {
        val srpIdChanges = io.reactivex.subjects.PublishSubject.create<String>()
        // Holds the in-flight ID check so that a newer keystroke or debounced value can cancel a
        // stale result before it updates the caution text.
        var disposeDir: io.reactivex.disposables.Disposable? = null
        findViewById<NormalEditText>(R.id.srpId).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LoggerHolder.getLogger().logVerbose("onTextChanged srpId: $s")
                // Cancelling the pending check and emitting false right away keeps submit disabled
                // from the first keystroke until a fresh check for the new text succeeds.
                disposeDir?.dispose()
                srpIdValid.onNext(false)
                srpIdChanges.onNext(s.toString())
            }
        })
        // debounce waits 500 ms of quiet, so typing "a", "ab", "abc" quickly triggers one check,
        // for "abc". This subscriber runs on RxJava's computation scheduler, but checkSrpId's
        // observeOn brings the result back to the main thread before showSrpIdCaution. An empty
        // string is also sent to the server, and showSrpIdCaution then shows the no-ID caution
        // whatever the result is.
        srpIdChanges.distinctUntilChanged().debounce(500, TimeUnit.MILLISECONDS).subscribe {
            LoggerHolder.getLogger().logVerbose("srp-id: $it")
            disposeDir?.dispose()
            disposeDir = checkSrpId(it).subscribe( { result -> showSrpIdCaution(it, result) } , { err -> LoggerHolder.getLogger().logError("error at checkSrpId()", err) } )
        }

        // 初回入力時の重複チェック
        disposeDir = checkSrpId(srpId).subscribe( { result -> showSrpIdCaution(srpId, result) } , { err -> LoggerHolder.getLogger().logError("error at checkSrpId()", err) } )
    }
    /**
     * The name is checked only for emptiness, with no server call. The final direct call seeds
     * userNameValid, because setText in showConfigName ran before this watcher was attached.
     */
    private fun observeUserNameChanges() {
        findViewById<NormalEditText>(R.id.userName).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LoggerHolder.getLogger().logVerbose("onTextChanged userName: $s")
                showUserNameCaution(s.toString())
            }
        })
        // 初回入力時
        showUserNameCaution(userName)
    }

    /**
     * userId holds the ID field's text. Empty text marks the ID invalid whatever canUse is.
     * Otherwise the same caution view shows green usable text or red not-unique text, and the
     * validity subject follows canUse.
     */
    private fun showSrpIdCaution(userId: String, canUse: Boolean) {
        if (userId.isEmpty()) {
            findViewById<NormalText>(R.id.cautionNoId).visibility = View.VISIBLE
            findViewById<NormalText>(R.id.cautionNotUnique).visibility = View.GONE
            srpIdValid.onNext(false)
        } else {
            findViewById<NormalText>(R.id.cautionNoId).visibility = View.GONE
            findViewById<NormalText>(R.id.cautionNotUnique).visibility = View.VISIBLE
            if (canUse) {
                findViewById<NormalText>(R.id.cautionNotUnique).text = context.getString(R.string.user_id_can_use)
                findViewById<NormalText>(R.id.cautionNotUnique).setTextColor(context.getColor(R.color.new_accent_green))
                srpIdValid.onNext(true)
            } else {
                findViewById<NormalText>(R.id.cautionNotUnique).text = context.getString(R.string.srp_release_dialog_config_name_user_id_caution_not_unique)
                findViewById<NormalText>(R.id.cautionNotUnique).setTextColor(context.getColor(R.color.new_accent_red))
                srpIdValid.onNext(false)
            }
        }
    }
    /**
     * The caution view stays visible in both cases and doubles as the success message, only
     * switching text and color.
     */
    private fun showUserNameCaution(userName: String) {
        findViewById<NormalText>(R.id.cautionNoName).visibility = View.VISIBLE
        if (userName.isEmpty()) {
            findViewById<NormalText>(R.id.cautionNoName).text = context.getString(R.string.srp_release_dialog_config_name_user_name_caution)
            findViewById<NormalText>(R.id.cautionNoName).setTextColor(context.getColor(R.color.new_accent_red))
            userNameValid.onNext(false)

        } else {
            findViewById<NormalText>(R.id.cautionNoName).text = context.getString(R.string.srp_release_dialog_config_name_user_name_success)
            findViewById<NormalText>(R.id.cautionNoName).setTextColor(context.getColor(R.color.new_accent_green))
            userNameValid.onNext(true)
        }
    }

    /**
     * Asks the server whether the ID can be used and emits only the response's result flag.
     */
    private fun checkSrpId(userId: String): io.reactivex.Observable<Boolean> {
        return UserApi().createUserInterface().getUserCheckSrpId(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap<Boolean> { io.reactivex.Observable.just(it.result) }
    }

    /**
     * Detaches the dialog as focus and editor listener after a successful submit; the text
     * watchers stay attached.
     */
    private fun clearSrpIdListeners() {
        findViewById<NormalEditText>(R.id.srpId).apply {
            onFocusChangeListener = null
            setOnEditorActionListener(null)
        }
    }
    private fun clearUserNameListeners() {
        findViewById<NormalEditText>(R.id.userName).apply {
            onFocusChangeListener = null
            setOnEditorActionListener(null)
        }
    }

    /**
     * A true result replaces the token. is_confirmed is written as true in preferences whenever a
     * response arrives, whether the result is true or false.
     */
    private fun confirmGuideline(): io.reactivex.Observable<Boolean> {
        return UserApi().createUserInterface().postUserGuidelineConfirm(token, true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap<Boolean> {
                    if(it.result) {
                        setToken(it.token)
                    }
                    prefsEditor.putBoolean("is_confirmed", true)
                    prefsEditor.apply()
                    io.reactivex.Observable.just(it.result)
                }
    }

    /**
     * Called again on every valid combination, each time replacing the click listener, so the
     * submit always sends the latest text snapshot taken in observeValidity.
     */
    private fun bindSubmitButton(userName: String, srpId: String) {
        findViewById<BoldText>(R.id.submitButton).apply {
            setBackgroundResource(R.drawable.shape_sign_in_btn)
            setOnClickListener {
                hideKeyboard()
                // User type 5 skips the openness and searchability screens and goes straight to
                // the done screen. The next screen follows only when the call returns a true
                // result.
                submitUserName(userName, srpId).subscribe( { if(it) { clearUserNameListeners(); clearSrpIdListeners(); if(AppPrefs.accessor.getInt("user_type", 0) == 5) showConfigDone(this@SrpReleaseDialog.findViewById<FrameLayout>(R.id.srpTutorialContainer)) else showOpenness(this@SrpReleaseDialog.findViewById<FrameLayout>(R.id.srpTutorialContainer)) } } , { err -> LoggerHolder.getLogger().logError("error at postUserNameAndId()", err) } )
            }
        }
    }

    /**
     * Clearing a field with an eraser goes through the text watchers, so the empty-input caution
     * and invalid state follow automatically.
     */
    private fun bindEraserButtons() {
        findViewById<ImageView>(R.id.srpIdEraser).setOnClickListener { findViewById<NormalEditText>(R.id.srpId).setText("") }
        findViewById<ImageView>(R.id.userNameEraser).setOnClickListener { findViewById<NormalEditText>(R.id.userName).setText("") }
        // Focus is moved to the background before the fields clear focus, so onFocusChange hides
        // both erasers as well as the keyboard.
        findViewById<LinearLayout>(R.id.configNameBackground).setOnClickListener {
            findViewById<LinearLayout>(R.id.configNameBackground).requestFocus()
            hideKeyboard()
            findViewById<NormalEditText>(R.id.userName).clearFocus()
            findViewById<NormalEditText>(R.id.srpId).clearFocus()
        }
        // Turns the tutorial flag off and closes without submitting anything.
        findViewById<NormalText>(R.id.configNameLaterText).setOnClickListener {
            AppPrefs.accessor.setShowSrpTutorial(false)
            dismiss()
        }
    }

    /**
     * Sets an empty listener rather than null, so the button stays clickable but taps do nothing.
     */
    private fun disableSubmitButton() {
        findViewById<BoldText>(R.id.submitButton).apply {
            setOnClickListener{}
            setBackgroundResource(R.drawable.shape_review_gray_button)
        }
    }

    /**
     * Sends the searchability choice and, on a true result, adopts the returned token for the
     * following requests.
     */
    fun setSearchability(canSearch: Boolean): io.reactivex.Observable<Boolean> {
        return UserApi().createUserInterface().postUserSearchability(token, canSearch)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap<Boolean> {
                    if(it.result) {
                        setToken(it.token)
                    }
                    io.reactivex.Observable.just(it.result)
                }
    }

    /**
     * On a true result it stores the returned token and saves the submitted name and ID to
     * preferences; on false nothing is stored.
     */
    fun submitUserName(userName: String, srpId: String) : io.reactivex.Observable<Boolean>  {
        return UserApi().createUserInterface().postUserName(token, userName, srpId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap<Boolean>{
                    if(it.result) {
                        setToken(it.token)
                        AppPrefs.accessor.putString("user_name", userName)
                        AppPrefs.accessor.putString("srp_id", srpId)
                    }
                    io.reactivex.Observable.just(it.result)
                }
    }

    /**
     * On a true result it stores the returned token and persists the chosen openness under
     * user_info_is_opening.
     */
    fun setOpenness(isOpening: Boolean) : io.reactivex.Observable<Boolean> {
        return UserApi().createUserInterface().postUserOpenness(token, isOpening)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap<Boolean> {
                    if(it.result) {
                        setToken(it.token)
                        AppPrefs.accessor.putBoolean("user_info_is_opening", isOpening)
                    }
                    io.reactivex.Observable.just(it.result)
                }
    }

    /**
     * Sends a broadcast with action "user_search" and no extras.
     */
    fun sendUserSearchBroadcast() {
        Intent().apply {
            action = "user_search"
        }.also { context.sendBroadcast(it) }
    }

    fun setToken(token: String) { this.token  = token }

    /**
     * Both buttons dismiss only when confirmConfig returns true. Errors are swallowed, so a failed
     * request leaves the done screen open and the tap can be retried.
     */
    fun showConfigDone(container: FrameLayout) {
        val configDoneView = layoutInflater.inflate(R.layout.srp_release_config_done, null)

        container.apply {
            removeAllViews()
            addView(configDoneView)
        }

        findViewById<BoldText>(R.id.configDoneSearchButton).setOnClickListener {
            confirmConfig().subscribe( { if(it) { AppPrefs.accessor.setShowSrpTutorial(false); dismiss(); sendUserSearchBroadcast() } }, {}  )
        }

        findViewById<NormalText>(R.id.configDoneCloseText).setOnClickListener {
            confirmConfig().subscribe( { if(it) { AppPrefs.accessor.setShowSrpTutorial(false); dismiss() } }, {}  )
        }
    }

    /**
     * Only IME_ACTION_DONE on either field is consumed; it hides the keyboard and drops focus,
     * which also hides that field's eraser.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Identifier of the action. This will be either the identifier you supplied,
        // or EditorInfo.IME_NULL if being called due to the enter key being pressed.
        // return 'true' to consume the event, 'false' otherwise.
        when(textView?.id) {
            R.id.userName -> {
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                    findViewById<NormalEditText>(R.id.userName).clearFocus()
                    true
                } else {
                    false
                }
            }
            R.id.srpId -> {
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                    findViewById<NormalEditText>(R.id.srpId).clearFocus()
                    true
                } else {
                    false
                }
            }
            else -> {
                return false
            }
        }
    }

    // edittextにフォーカスを当てたときのみ消しゴムを表示する
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.userName -> {
                findViewById<ImageView>(R.id.userNameEraser).visibility = if(!hasFocus) View.GONE else View.VISIBLE
            }
            R.id.srpId -> {
                findViewById<ImageView>(R.id.srpIdEraser).visibility = if(!hasFocus) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from currentFocus.
     */
    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 2)
        }
    }

    /**
     * The tutorial flag is turned off as soon as this screen appears, even before anything is
     * submitted.
     */
    fun showConfigName(container: FrameLayout) {
        val configNameView = layoutInflater.inflate(R.layout.srp_release_config_name, null)

        container.apply {
            removeAllViews()
            addView(configNameView)
        }

        AppPrefs.accessor.setShowSrpTutorial(false)

        // Text is set before any watcher exists, so this setText triggers no validation;
        // observeUserNameChanges runs that first check itself.
        findViewById<NormalEditText>(R.id.userName).apply {
            setText(userName)
            onFocusChangeListener = this@SrpReleaseDialog
            setOnEditorActionListener(this@SrpReleaseDialog)
        }
        findViewById<NormalEditText>(R.id.srpId).apply {
            // The filter is installed after setText, so the initial srpId text is not passed
            // through SrpInputFilter. Assigning a new array replaces any filters the layout
            // defined.
            setText(srpId)
            // Only the ID field gets this filter. The name field accepts any text.
            filters = arrayOf<InputFilter>(SrpInputFilter())
            onFocusChangeListener = this@SrpReleaseDialog
            setOnEditorActionListener(this@SrpReleaseDialog)
        }
        // When the stored user_type is 5, an alternate title is shown and two instruction texts
        // are hidden.
        if(AppPrefs.accessor.getInt("user_type", 0) == 5) {
            findViewById<BoldText>(R.id.srpReleaseConfigNameTitle).text = context.getString(R.string.srp_release_dialog_config_name_title_for_biz_close)
            findViewById<NormalText>(R.id.srpIdUsageInstructions1).visibility = View.GONE
            findViewById<NormalText>(R.id.srpReleaseConfigNameSubTitle).visibility = View.GONE
        } else findViewById<BoldText>(R.id.srpReleaseConfigNameTitle).text = context.getString(R.string.srp_release_dialog_config_name_title)
        bindEraserButtons()
        // Order matters: observeValidity must subscribe before the next two calls emit, because
        // PublishSubject drops emissions that have no subscriber yet.
        observeValidity()
        observeUserNameChanges()
        observeSrpIdChanges()
    }

    /**
     * If no radio button is checked, isOpening stays at its false default. The searchability
     * screen follows only on a true result, and errors are ignored.
     */
    fun showOpenness(container: FrameLayout) {
        val opennessView = layoutInflater.inflate(R.layout.srp_release_config_openness, null)

        container.apply {
            removeAllViews()
            addView(opennessView)
        }

        var isOpening = false

        findViewById<BoldText>(R.id.opennessNextButton).setOnClickListener {
            when(findViewById<RadioGroup>(R.id.radioGroupOpenness).checkedRadioButtonId) {
                R.id.closeBtn -> { isOpening = false }
                R.id.openBtn -> { isOpening = true }
            }
            setOpenness(isOpening).subscribe({ if(it) showSearchability(container, isOpening) }, {} )
        }
    }

    fun showSearchability(container: FrameLayout, isOpening: Boolean) {
        val searchabilityView = layoutInflater.inflate(R.layout.srp_release_config_searchability, null)

        container.apply {
            removeAllViews()
            addView(searchabilityView)
        }

        var canSearch = false

        // Choosing open makes searchable the default and disables the cannot-search option. For
        // example, with open chosen and nothing checked, canSearch = true is sent.
        if(isOpening) {
            canSearch = true
            findViewById<RadioButton>(R.id.cannotSearchBtn).isEnabled = false
            findViewById<NormalText>(R.id.guideText).visibility = View.VISIBLE
        }

        findViewById<BoldText>(R.id.searchabilityNextButton).setOnClickListener {
            when(findViewById<RadioGroup>(R.id.radioGroupCanSearch).checkedRadioButtonId) {
                R.id.canSearchBtn -> { canSearch = true }
                R.id.cannotSearchBtn -> { canSearch = false }
            }
            // Advances to the done screen only when the server returns true; errors leave this
            // screen in place.
            setSearchability(canSearch).subscribe({ if(it) showConfigDone(container) }, {} )

        }
    }

    /**
     * Later here closes the dialog with the tutorial flag off; start leads to the name and ID
     * screen.
     */
    @SuppressLint("CheckResult")
    fun showTop(container: FrameLayout) {
        val v = layoutInflater.inflate(R.layout.srp_release_config_top, null)

        container.apply {
            removeAllViews()
            addView(v)
        }

        findViewById<NormalText>(R.id.configTopLaterText).setOnClickListener {
            AppPrefs.accessor.setShowSrpTutorial(false)
            dismiss()
        }
        findViewById<BoldText>(R.id.configTopStartButton).setOnClickListener { showConfigName(container) }
    }

    /**
     * First intro screen, reached only from stage 0, leading to showFunction2.
     */
    fun showFunction1(container: FrameLayout) {
        val v = layoutInflater.inflate(R.layout.srp_release_function1, null)

        container.apply {
            removeAllViews()
            addView(v)
        }

        findViewById<BoldText>(R.id.function1NextButton).setOnClickListener { showFunction2(container) }
    }

    /**
     * Second intro screen, leading to the guideline screen.
     */
    fun showFunction2(container: FrameLayout) {
        val v = layoutInflater.inflate(R.layout.srp_release_function2, null)

        container.apply {
            removeAllViews()
            addView(v)
        }

        findViewById<BoldText>(R.id.function2NextButton).setOnClickListener { showGuideline(container) }
    }

    /**
     * Same behavior as the stage 1 branch in init, but reached through the intro screens.
     */
    fun showGuideline(container: FrameLayout) {
        val v = layoutInflater.inflate(R.layout.srp_release_guideline, null)

        container.apply {
            removeAllViews()
            addView(v)
        }

        findViewById<NormalText>(R.id.guidelineLink).setOnClickListener {
            val intent: Intent = DocumentDetailActivity.LAUNCHER.createIntent(context, 35, "ガイドライン")
            context.startActivity(intent)
        }
        findViewById<BoldText>(R.id.guidelineAgreeButton).setOnClickListener { confirmGuideline().subscribe( { showTop(container) }, { LoggerHolder.getLogger().logVerbose("Throwable") } ) }
    }

    /**
     * Posts the final confirmation and emits only the result flag. Unlike the other posts, it does
     * not replace the token.
     */
    fun confirmConfig(): io.reactivex.Observable<Boolean>  {
        return UserApi().createUserInterface().postUserConfig(token, true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap<Boolean> { io.reactivex.Observable.just(it.result) }
    }

    /**
     * Resolved on each read; it supplies the base layout that holds srpTutorialContainer.
     */
    private val layoutId: Int
        get() {
            return R.layout.srp_release_layout
        }

}
