/*
 * Loads the user's account profile from UserInfoRepository, fills an edit form with it, checks
 * edits to the email, user ID and user name fields, and sends the result back through the
 * repository. onCreate builds the spinners and starts the fetch. When the fetch reports success,
 * populateForm fills the fields, arms submit and only then installs the focus and editor-action
 * listeners. Focusing a checked field disables submit, and leaving it re-runs that field's check;
 * three validity flags decide whether submit comes back. Submit turns spinner labels into codes
 * through ProfileCodesProvider, saves with the stored token, then shows a popup, sends a broadcast
 * and finishes.
 */
package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.extensions.DateFormatterHolder
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.ProfileCodesProvider
import com.prinevia.flier.utils.SrpInputFilter
import com.prinevia.flier.widget.WebDialog
import java.util.ArrayList
import java.util.HashMap

/**
 * The spinners and label arrays below are lateinit and are assigned in onCreate, so populateForm
 * and the submit handler must not run before that setup.
 */
class MypageAccountInfoEditorActivity : BaseActivity() {
    lateinit var birthYearSpinner: Spinner
    lateinit var prefSpinner: Spinner
    lateinit var jobSpinner: Spinner
    lateinit var roleSpinner: Spinner
    lateinit var magazine1Spinner: Spinner
    /**
     * populateForm finds a stored name's position with indexOf on these arrays, so each spinner
     * index equals its array index.
     */
    lateinit var prefList: Array<String>
    lateinit var jobList: Array<String>
    lateinit var roleList: Array<String>
    lateinit var magazine1List: Array<String>

    /**
     * Holds the placeholder at index 0, then years in descending order; it is filled once in
     * onCreate, and a second populateBirthYears call would append a duplicate run.
     */
    private val birthYears = ArrayList<String>()
    private val repository = UserInfoRepository()
    /**
     * Stays empty until a successful fetch assigns the repository token, right after populateForm
     * in the same callback; submit sends it through getToken2.
     */
    private var token = ""
    /**
     * The flags start true, so unchanged loaded values count as valid; only the email and user ID
     * focus checks change their flags here.
     */
    private var emailValid = true
    private var userNameValid = true
    private var userIdValid = true
    /**
     * Taken when the activity is constructed; the success popup writes to it and commits with
     * apply.
     */
    private val prefsEditor = AppPrefs.accessor.getPrefs().edit()

	override fun getHideableView(): View {
		return findViewCached(R.id.mBlankView)
	}

    override fun getLayoutId(): Int {
        return R.layout.mypage_account_edit_layout
    }

    /**
     * Does nothing; every click on this screen is handled by a listener set on its own view.
     */
    override fun onClick(view: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(false, "詳細情報の変更")

        val prefs = AppPrefs.accessor
        // The user ID cell shows only when srp_active is true and user_type is 2, 4 or 5;
        // user_type 3 with srp_active true still hides it.
        val isSrpCodeActive = prefs.getBoolean2("srp_active", false)
        val userType = prefs.getInt2("user_type", 0)
        findViewCached<View>(R.id.userIdCell).visibility =
            if (isSrpCodeActive && (userType == 2 || userType == 4 || userType == 5)) View.VISIBLE else View.GONE

        (findViewCached(R.id.mailAddressEditText) as EditText).setFilters(
            arrayOf<InputFilter>(
                SrpInputFilter()
            )
        )
        (findViewCached(R.id.userNameEditText) as EditText).setFilters(
            arrayOf<InputFilter>(
                SrpInputFilter()
            )
        )

        // Runs before setupBirthYearSpinner so the adapter wraps a list that already holds the
        // years.
        populateBirthYears()

        birthYearSpinner = findViewById(R.id.birthYearSpinner)
        setupBirthYearSpinner(birthYearSpinner, birthYears)
        prefSpinner = findViewById(R.id.prefSpinner)
        prefList = resources.getStringArray(R.array.pref_list)
        setupStringSpinner(prefSpinner, prefList)
        jobSpinner = findViewById(R.id.jobSpinner)
        jobList = resources.getStringArray(R.array.job_list)
        setupStringSpinner(jobSpinner, jobList)
        roleSpinner = findViewById(R.id.roleSpinner)
        roleList = resources.getStringArray(R.array.role_list)
        setupStringSpinner(roleSpinner, roleList)
        magazine1Spinner = findViewById(R.id.magazine1Spinner)
        magazine1List = resources.getStringArray(R.array.magazine1_list)
        setupStringSpinner(magazine1Spinner, magazine1List)

        // Called after every spinner and label array is assigned, because populateForm reads all
        // of them once the fetch succeeds.
        loadAccountInfo()

        // Submit stays disabled until the account data has loaded.
        disableSubmitButton()
    }

    /**
     * The Disposable from subscribe is not kept. On a false result the form stays empty, no
     * listeners are installed and submit stays disabled.
     */
    @SuppressLint("CheckResult")
    fun loadAccountInfo() {
        repository.fetchUserInfo().subscribe { success ->
            if (success) {
                populateForm()
                token = repository.userInfo.token
            }
        }
    }

    /**
     * Installed by populateForm only after the fields hold loaded text, so that filling them
     * cannot fire these checks.
     */
    fun setupFocusListeners() {
        (findViewCached(R.id.mailAddressEditText) as EditText).setOnFocusChangeListener { view, hasFocus ->
            LoggerHolder.getLogger().logVerbose("mailAddressEditText hasFocus:" + hasFocus)
            if (hasFocus) {
                // Gaining focus disables submit, so an edit in progress can only be submitted
                // after losing focus runs the check again.
                disableSubmitButton()
                (findViewCached(R.id.emailCaution) as TextView).visibility = View.GONE
            } else {
                hideKeyboard()
                // An empty email shows the caution, marks the email invalid and leaves submit
                // disabled.
                if ((findViewCached(R.id.mailAddressEditText) as EditText).text.toString() != "") {
                    // A true result marks the address usable. False and an error are handled the
                    // same way: the flag is cleared and the caution is shown.
                    repository.checkEmailExists((findViewCached(R.id.mailAddressEditText) as EditText).text.toString())
                        .subscribe({
                            if (it) {
                                setEmailValid(true)
                                (findViewCached(R.id.emailCaution) as TextView).visibility =
                                    View.GONE
                                // Submit returns only when all three flags are true; an email that
                                // passes still leaves submit disabled if an earlier user ID check
                                // failed.
                                if (isEmailValid() && isUserNameValid() && isUserIdValid()) {
                                    enableSubmitButton()
                                }
                            } else {
                                setEmailValid(false)
                                (findViewCached(R.id.emailCaution) as TextView).visibility =
                                    View.VISIBLE
                            }
                        },
                            {
                                setEmailValid(false)
                                (findViewCached(R.id.emailCaution) as TextView).visibility =
                                    View.VISIBLE
                            })
                } else {
                    setEmailValid(false)
                    (findViewCached(R.id.emailCaution) as TextView).visibility = View.VISIBLE
                }
            }
        }
        (findViewCached(R.id.userIdEditText) as EditText).setOnFocusChangeListener { view, hasFocus ->
            LoggerHolder.getLogger().logVerbose("userIdEditText hasFocus:" + hasFocus)
            if (hasFocus) {
                disableSubmitButton()
                (findViewCached(R.id.userIdCaution) as TextView).visibility = View.GONE
                (findViewCached(R.id.userIdCannotUse) as TextView).visibility = View.GONE
            } else {
                hideKeyboard()
                // An empty ID shows the caution but leaves userIdValid as it was; submit stays
                // disabled because gaining focus already disabled it.
                if ((findViewCached(R.id.userIdEditText) as EditText).text.toString() != "") {
                    // A true result means the ID can be used, and the "can use" label is shown;
                    // false and an error both clear the flag and show the "cannot use" label.
                    repository.checkSrpIdExists((findViewCached(R.id.userIdEditText) as EditText).text.toString())
                        .subscribe({
                            if (it) {
                                setUserIdValid(true)
                                (findViewCached(R.id.userIdCaution) as TextView).visibility =
                                    View.GONE
                                (findViewCached(R.id.userIdCannotUse) as TextView).visibility =
                                    View.GONE
                                (findViewCached(R.id.userIdCanUse) as TextView).visibility =
                                    View.VISIBLE
                                if (isEmailValid() && isUserNameValid() && isUserIdValid()) {
                                    enableSubmitButton()
                                }
                            } else {
                                setUserIdValid(false)
                                (findViewCached(R.id.userIdCanUse) as TextView).visibility =
                                    View.GONE
                                (findViewCached(R.id.userIdCannotUse) as TextView).visibility =
                                    View.VISIBLE
                            }
                        },
                            {
                                // An error is treated exactly like an ID that cannot be used.
                                setUserIdValid(false)
                                (findViewCached(R.id.userIdCanUse) as TextView).visibility =
                                    View.GONE
                                (findViewCached(R.id.userIdCannotUse) as TextView).visibility =
                                    View.VISIBLE
                            })
                } else {
                    (findViewCached(R.id.userIdCanUse) as TextView).visibility = View.GONE
                    (findViewCached(R.id.userIdCaution) as TextView).visibility = View.VISIBLE
                }
            }
        }

        (findViewCached(R.id.userNameEditText) as EditText).setOnFocusChangeListener { view, hasFocus ->
            LoggerHolder.getLogger().logVerbose("userNameEditText hasFocus:" + hasFocus)
            if (hasFocus) {
                disableSubmitButton()
                (findViewCached(R.id.userNameCaution) as TextView).visibility = View.GONE
            } else {
                hideKeyboard()
                // The user name gets no server call: a non-empty value only re-enables submit when
                // the other two flags are true, and an empty one shows the caution.
                if ((findViewCached(R.id.userNameEditText) as EditText).text.toString() != "") {
                    if (isEmailValid() && isUserNameValid() && isUserIdValid()) {
                        enableSubmitButton()
                    }
                } else {
                    (findViewCached(R.id.userNameCaution) as TextView).visibility = View.VISIBLE
                }
            }
        }
        (findViewCached(R.id.background) as LinearLayout).setOnClickListener {
            LoggerHolder.getLogger().logVerbose("background Clicked")
            // Hiding the keyboard and moving focus to the background makes any focused field lose
            // focus, which runs that field's check above.
            hideKeyboard()
            (findViewCached(R.id.background) as LinearLayout).requestFocus()
            (findViewCached(R.id.mailAddressEditText) as EditText).clearFocus()
            (findViewCached(R.id.userIdEditText) as EditText).clearFocus()
            (findViewCached(R.id.userNameEditText) as EditText).clearFocus()
        }

    }

    /**
     * Pressing Done in any of the three fields moves focus to the background, which starts the
     * same lose-focus check as tapping outside.
     */
    private fun setupEditorActions() {
        (findViewCached(R.id.mailAddressEditText) as EditText).apply {
            setOnEditorActionListener { v, actionid, event ->
                LoggerHolder.getLogger()
                    .logVerbose("mailAddressEditText Action Done, actionId:" + actionid)
                when (actionid) {
                    EditorInfo.IME_ACTION_DONE -> {
                        (findViewCached(R.id.background) as LinearLayout).requestFocus()
                        // Returning true consumes Done; every other action returns false so the
                        // keyboard's default handling still runs.
                        true
                    }
                    else -> false
                }
            }
        }
        (findViewCached(R.id.userIdEditText) as EditText).apply {
            setOnEditorActionListener { v, actionid, event ->
                LoggerHolder.getLogger()
                    .logVerbose("userIdEditText Click enter, actionId:" + actionid)
                when (actionid) {
                    EditorInfo.IME_ACTION_DONE -> {
                        (findViewCached(R.id.background) as LinearLayout).requestFocus()
                        true
                    }
                    else -> false
                }
            }
        }
        (findViewCached(R.id.userNameEditText) as EditText).apply {
            setOnEditorActionListener { v, actionid, event ->
                LoggerHolder.getLogger()
                    .logVerbose("userNameEditText Action Done, actionId:" + actionid)
                when (actionid) {
                    EditorInfo.IME_ACTION_DONE -> {
                        (findViewCached(R.id.background) as LinearLayout).requestFocus()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * Uses the focused view's window token, or the background's token when nothing has focus, so
     * there is always a token to pass.
     */
    fun hideKeyboard() {
        val imm = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(
                currentFocus!!.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } else {
            imm.hideSoftInputFromWindow(
                (findViewCached(R.id.background) as LinearLayout).windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )

        }
    }

    /**
     * Both spinner setups build the same ArrayAdapter with the support dropdown item layout over
     * the given items.
     */
    fun setupStringSpinner(spinner: Spinner, list: Array<String>) {
        val adapter = ArrayAdapter<String>(
            this, R.layout.support_simple_spinner_dropdown_item,
            list
        )
        spinner.adapter = adapter
    }

    /**
     * If currentYear returned 1902, the list would become the placeholder, "1902", "1901", "1900":
     * four entries, with 1900 the last year added.
     */
    fun populateBirthYears() {
        var year = DateFormatterHolder.getInstance().currentYear()
        birthYears.add("選択してください")
        while (year >= 1900) {
            birthYears.add(year.toString())
            --year
        }
    }

    /**
     * Enabling swaps the background and installs the real handler. Disabling does not turn off
     * clicks; it swaps in EmptyClickListener instead.
     */
    fun enableSubmitButton() {
        (findViewCached(R.id.submitButton) as TextView).setBackgroundResource(R.drawable.shape_sign_in_btn)
        (findViewCached(R.id.submitButton) as TextView).setOnClickListener {
            val email = (findViewCached(R.id.mailAddressEditText) as EditText).text.toString()
            val userName = (findViewCached(R.id.userNameEditText) as EditText).text.toString()
            val srpId = (findViewCached(R.id.userIdEditText) as EditText).text.toString()
            // The placeholder maps to 0, the same value populateForm reads as "no birth year"; any
            // other item is parsed as a year.
            val birthYear =
                if (birthYearSpinner.selectedItem != "選択してください") birthYearSpinner.selectedItem.toString()
                    .toInt() else 0
            // With no radio button checked, checkedRadioButtonId is -1 and falls into the else
            // branch, giving 2 just like "other".
            val gender = when ((findViewCached(R.id.genderRadioGroup) as RadioGroup).checkedRadioButtonId) {
                R.id.account_gender_male -> 0
                R.id.account_gender_female -> 1
                R.id.account_gender_other -> 2
                else -> 2
            }
            // Spinner labels are turned into codes here, the reverse of populateForm, which maps
            // stored names back to indexes.
            val prefId = ProfileCodesProvider.getInstance().getPrefectureCode(this, prefSpinner.selectedItem.toString())
            val jobId = ProfileCodesProvider.getInstance().getJobCode(this, jobSpinner.selectedItem.toString())
            val roleId = ProfileCodesProvider.getInstance().getRoleCode(this, roleSpinner.selectedItem.toString())
            var genreString = ""
            // Checkboxes checkbox1 to checkbox10 are looked up by resource name, and the numbers
            // of the checked ones are joined with ", "; checking 2 and 5 gives "2, 5".
            for (i in 1..10) {
                val checkboxId = resources.getIdentifier(
                    "checkbox" + i, "id", packageName);
                if ((findViewById<View>(checkboxId) as CheckBox).isChecked) {
                    genreString = if (genreString.length == 0) i.toString() else genreString + ", " + i.toString()
                }
            }
            val notificationManager = NotificationManagerCompat.from(this)
            // Taken from the system's notification setting for this app, not from any field on the
            // form.
            val notification = if (notificationManager.areNotificationsEnabled()) 1 else 0
            // The first magazine item sends 0 and any other item sends 3; populateForm maps a
            // stored 0 to item 0 and any other value to item 1.
            val magazine1 = if(magazine1Spinner.selectedItemId.toInt() == 0) 0 else 3

            // The arguments are positional, so their order must match saveUserInfo's parameters;
            // 13 is sent as a fixed value.
            repository.saveUserInfo(
                getToken2(),
                email,
                userName,
                srpId,
                birthYear,
                gender,
                prefId,
                jobId,
                roleId,
                genreString,
                13,
                notification,
                magazine1
            )
                .subscribe(
                    {
                        // A false result opens no popup and leaves the screen open, with submit
                        // still enabled.
                        if (it) {
                            WebDialog.getFactory().showSimplePopup(this, "更新完了", "登録情報の変更が完了しました",
                                object : WebDialog.Callback {
                                    override fun onMessage(webview: WebDialog, message: String) {
                                        webview.dismiss()
                                        sendAccountUpdateBroadcast()
                                        // user_name and srp_id are written to preferences only on
                                        // success; apply commits both together.
                                        getPrefsEditor().putString("user_name", userName)
                                        getPrefsEditor().putString("srp_id", srpId)
                                        getPrefsEditor().apply()
                                        SummaryReadingState.getInstance().setSummaryFlag(true)
                                        finish()
                                    }
                                })
                        }
                    },
                    {
                        // On an error the broadcast is still sent and the screen still finishes,
                        // but the preferences and the summary flag are left alone.
                        WebDialog.getFactory()
                            .showSimplePopup(this, "更新失敗", "登録情報の変更ができませんでした", object : WebDialog.Callback {
                                override fun onMessage(webview: WebDialog, message: String) {
                                    webview.dismiss()
                                    sendAccountUpdateBroadcast()
                                    finish()
                                }
                            })
                    })
            // Runs right after the save is started, so it logs the submitted values whatever the
            // result turns out to be.
            LoggerHolder.getLogger().logVerbose(
                "email:" + email + ", userName:" + userName + ", srpId:" + srpId + ", birthYear:" + birthYear + ", gender:" + gender + ", prefId:" +
                        prefId + ", jobId:" + jobId + ", roleId:" + roleId + ", favoriteGenre:" + genreString + ", " + "notification:" + notification
            )
        }
    }

    fun disableSubmitButton() {
        (findViewCached(R.id.submitButton) as TextView).setBackgroundResource(R.drawable.shape_review_gray_button)
        (findViewCached(R.id.submitButton) as TextView).setOnClickListener(EmptyClickListener)
    }

    fun sendAccountUpdateBroadcast() {
        val intent = Intent()
        // The broadcast carries only the action "account_update" and no extras.
        intent.action = "account_update"
        sendBroadcast(intent)
    }

    /**
     * The order matters: fields and spinners are filled first, then submit is enabled, and only
     * after that are the listeners installed.
     */
    fun populateForm() {
        (findViewCached(R.id.mailAddressEditText) as EditText).setText(repository.userInfo.email)
        (findViewCached(R.id.userNameEditText) as EditText).setText(repository.userInfo.name)
        (findViewCached(R.id.userIdEditText) as EditText).setText(repository.userInfo.srp_id)
        var index: Int
        // A stored birth year of 0 selects the placeholder at index 0.
        if (repository.userInfo.birth != 0)
            // The year is looked up as a string in birthYears, so the index already includes the
            // placeholder offset; for example "1901" in the four-entry list is at index 2.
            index = birthYears.indexOf(repository.userInfo.birth.toString())
        else
            index = 0
        birthYearSpinner.setSelection(index, false)
        LoggerHolder.getLogger().logVerbose("birthyear " + birthYearSpinner.selectedItem)
        // The gender name is turned into a code; 0, 1 and 2 check a button, and any other code
        // leaves the radio group as it is.
        index = ProfileCodesProvider.getInstance().getGenderCode(
            this,
            repository.userInfo.gender.name
        )
        LoggerHolder.getLogger().logVerbose("genderIndex " + index)
        when (index) {
            0 -> (findViewCached(R.id.genderRadioGroup) as RadioGroup).check(R.id.account_gender_male)
            1 -> (findViewCached(R.id.genderRadioGroup) as RadioGroup).check(R.id.account_gender_female)
            2 -> (findViewCached(R.id.genderRadioGroup) as RadioGroup).check(R.id.account_gender_other)
        }

        // An empty prefecture name selects index 0; the job and role lookups below fall back to
        // index 2 and index 22.
        index =
            if (repository.userInfo.pref.name.length > 0) prefList.indexOf(
                repository.userInfo.pref.name
            ) else 0
        prefSpinner.setSelection(index, false)

        index =
            if (repository.userInfo.job.name.length > 0) jobList.indexOf(repository.userInfo.job.name) else 2
        jobSpinner.setSelection(index, false)

        index =
            if (repository.userInfo.role.name.length > 0) roleList.indexOf(repository.userInfo.role.name) else 22
        roleSpinner.setSelection(index, false)

        // Each checkbox number is checked when its string appears anywhere in the favorites
        // string; no checkbox is ever unchecked here.
        val favStrings = repository.userInfo.favorites
        for (i in 1..10) {
            val checkboxId = resources.getIdentifier(
                "checkbox" + i, "id", packageName);
            if (favStrings.contains(i.toString())) {
                (findViewById<View>(checkboxId) as CheckBox).isChecked = true
            }
        }

        if(repository.userInfo.magazine1 == 0)
            magazine1Spinner.setSelection(0, false)
        else
            magazine1Spinner.setSelection(1, false)

        // Loaded data counts as valid because every flag starts true, so submit is enabled as soon
        // as the form is filled.
        enableSubmitButton()

        setupFocusListeners()

        setupEditorActions()
    }

    fun setupBirthYearSpinner(spinner: Spinner, list: ArrayList<String>) {
        val adapter = ArrayAdapter<String>(
            this, R.layout.support_simple_spinner_dropdown_item,
            list
        )
        spinner.adapter = adapter
    }

    /**
     * A single no-op listener shared by every disableSubmitButton call, so the button stays
     * clickable but does nothing.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    companion object {
        /**
         * The intent carries no extras; the screen loads everything it shows from the repository.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MypageAccountInfoEditorActivity::class.java)
        }
    }

    fun getRepository(): UserInfoRepository {
        return repository
    }

    /**
     * Read by the submit handler; it returns an empty string until a successful fetch sets the
     * token.
     */
    fun getToken2(): String {
        return token
    }

    fun setToken(token: String) {
        this.token = token
    }

    fun getPrefsEditor(): SharedPreferences.Editor {
        return prefsEditor
    }

    /**
     * Read together with isUserNameValid and isUserIdValid before each re-enable of submit.
     */
    fun isEmailValid(): Boolean {
        return emailValid
    }

    fun setEmailValid(emailValid: Boolean) {
        this.emailValid = emailValid
    }

    fun isUserNameValid(): Boolean {
        return userNameValid
    }

    fun isUserIdValid(): Boolean {
        return userIdValid
    }

    fun setUserIdValid(userIdValid: Boolean) {
        this.userIdValid = userIdValid
    }
}
