/*
 * Shows the signed-in user's account details and push-notification status, with buttons to the
 * account editor, the password change screen and the system settings for the app. User data comes
 * from UserInfoRepository2. fetchState gates fetches so that initViews, onResume and the
 * account_update broadcast never start a second request while one is running or after one has
 * succeeded; only the broadcast resets that gate. The notification views are redrawn on start, on
 * return from settings and on the background-transition broadcast. onDestroyView disposes any
 * pending request and unregisters both receivers that initViews registered.
 */
package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationManagerCompat
import com.prinevia.flier.R
import com.prinevia.flier.activities.account.PasswordChangeFormActivity
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.PushNotificationSetting
import com.prinevia.flier.utils.ProfileCodesProvider
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.widget.NormalText
import com.prinevia.flier.widget.WebDialog

class MypageDetailEditorFragment : BaseViewFragment(){

    /**
     * 0 means idle, 1 a request in flight, 2 loaded and -1 failed; only 0 and -1 let fetchUserInfo
     * start a request, so a failure is retried on the next onResume.
     */
    var fetchState = 0
    /**
     * Filled from the fetched user info and handed to the password screen; it stays empty until a
     * fetch succeeds.
     */
    var accessToken = ""

    var userInfoRepository = UserInfoRepository2()

    private var disposeUserInfoRequest: (() -> Unit)? = null

    private var accountUpdateReceiver : BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            baseActivity.logAndHideView()
            LoggerHolder.getLogger().logVerbose("onReceive")
            // Resetting to 0 lets the refetch run even after an earlier fetch succeeded with state
            // 2.
            fetchState = 0
            fetchUserInfo()
        }
    }
    private var backgroundTransitionReceiver : BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updatePushNotificationView()
            // The view is redrawn before PushNotificationSetting.syncNotificationSetting runs.
            PushNotificationSetting.syncNotificationSetting(context)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.mypage_detail_editor
    }

    override fun loadData() {

    }

    override fun initViews() {

        // SRP 활성 상태의 대상 회원 유형에만 표시
        val userType = Prefs.getInt2("user_type", 0)
        val srpActive = Prefs.getBoolean2("srp_active", false)
        // Shown only when srp_active is true and user_type is 2, 4 or 5; with the defaults (0,
        // false) it is hidden.
        requireView().findViewById<LinearLayout>(R.id.srp_off_view).visibility = if(srpActive && (userType == 2 || userType == 4 || userType == 5)) View.VISIBLE else View.GONE

        requireView().findViewById<CardView>(R.id.change_information_btn).setOnClickListener {
            val intent = MypageAccountInfoEditorActivity.createIntent(baseActivity)
            baseActivity.startActivity(intent)
        }
        requireView().findViewById<CardView>(R.id.change_password_btn).setOnClickListener {
            // accessToken is read at click time, so it is empty if no fetch has succeeded yet.
            val intent = PasswordChangeFormActivity.newIntent(baseActivity, accessToken)
            baseActivity.startActivity(intent)
        }
        updatePushNotificationView()
        fetchUserInfo()
        registerReceivers()
    }
    override fun setupListeners() {
    }

    @SuppressLint("CheckResult")
    fun fetchUserInfo() {
        if (fetchState <= 0) {
            // Set before subscribing, so a call that arrives while the request runs, such as
            // onResume right after initViews, is skipped.
            fetchState = 1
            val disposable = userInfoRepository.fetchUserInfo()
                ?.subscribe({ success: Boolean ->
                    if (success) {
                        bindUserInfo()
                        fetchState = 2
                        // The token comes from the same userInfo that the repository stored before
                        // emitting success.
                        accessToken = userInfoRepository.userInfo.token
                    } else {
                        // The screen stays unbound, and -1 lets the next onResume retry.
                        fetchState = -1
                    }
                }) { throwable: Throwable ->
                    LoggerHolder.getLogger()
                        .logError("MypageDetailEditorFragment : fetchAll failed", throwable)
                    fetchState = -1
                    // The popup is posted to the UI thread and closes itself through
                    // DismissDialogListener on any message.
                    baseActivity.runOnUiThread {
                        WebDialog.showSimplePopup(
                            baseActivity,
                            getString(R.string.msg_error_network_title),
                            getString(R.string.msg_error_network),
                            DismissDialogListener()
                        )
                    }
                }
            // Replaced on each started fetch, so only the newest request can be disposed later.
            disposeUserInfoRequest = { disposable?.dispose() }
        }
    }

    fun registerReceivers() {
        val accountUpdateFilter = IntentFilter()
        accountUpdateFilter.addAction("account_update")
        // From API 33 each receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) baseActivity.registerReceiver(accountUpdateReceiver, accountUpdateFilter, Context.RECEIVER_NOT_EXPORTED)
        else baseActivity.registerReceiver(accountUpdateReceiver, accountUpdateFilter)

        // App Background전환 지점 (푸시활성화 재설정 확인용)
        val intentFilter = IntentFilter()
        intentFilter.addAction("mypage_background_transition_call_back")
        if (Build.VERSION.SDK_INT >= 33) baseActivity.registerReceiver(backgroundTransitionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else baseActivity.registerReceiver(backgroundTransitionReceiver, intentFilter)
    }

    fun bindUserInfo() {
        val userInfo = userInfoRepository.userInfo
        requireView().findViewById<NormalText>(R.id.email).text = userInfo.email
        requireView().findViewById<NormalText>(R.id.userName).text = userInfo.name
        requireView().findViewById<NormalText>(R.id.srpId).text = userInfo.srp_id


        requireView().findViewById<NormalText>(R.id.birthYear).text = userInfo.birth.toString()
        requireView().findViewById<NormalText>(R.id.gender).text =  userInfo.gender.name
        requireView().findViewById<NormalText>(R.id.prefName).text = userInfo.pref.name

        requireView().findViewById<NormalText>(R.id.jobName).text = userInfo.job.name
        requireView().findViewById<NormalText>(R.id.roleName).text = userInfo.role.name

        val favorites = userInfo.favorites
        val tvFavoriteInfo = requireView().findViewById<NormalText>(R.id.genreName)
        if (favorites.isNotEmpty()) {
            // Favorites is a comma-separated list of genre codes: "3,7" becomes [3, 7] and then
            // the text "<genre 3>, <genre 7>". A blank or non-numeric entry makes toInt throw
            // NumberFormatException.
            val favoriteStr = favorites.split(",").toTypedArray() // 배열로 변환
            val genreArrayList = ArrayList<Int>()
            // 아래 반복문 리스트 추가
            for (i in favoriteStr.indices) {
                genreArrayList.add(favoriteStr[i].toInt())
            }
            var favoriteText = ""

            for(i in 0 until genreArrayList.size)
                // The first name is used alone and later names are appended after ", ", so the
                // text has no leading separator.
                favoriteText = if(favoriteText.isEmpty())
                    ProfileCodesProvider.getInstance().getGenreName(baseActivity, genreArrayList[i])
                else
                    "$favoriteText, ${ProfileCodesProvider.getInstance().getGenreName(baseActivity, genreArrayList[i])}"
            tvFavoriteInfo.text = favoriteText
        }else{
            tvFavoriteInfo.text = ""
        }
        // A value of 0 shows the magazine1_on text; any other value shows magazine1_off.
        requireView().findViewById<NormalText>(R.id.magazine1State).text = if(userInfo.magazine1 == 0) getString(R.string.magazine1_on) else getString(R.string.magazine1_off)
    }

    private fun updatePushNotificationView() {
        val notificationManagerCompat = NotificationManagerCompat.from(requireContext())
        // Starts from the app-wide switch; on Android O and above, an enabled app can still be
        // shown as off when its default channel is blocked.
        var isEnableNotification = notificationManagerCompat.areNotificationsEnabled()

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isEnableNotification) {
                    val systemService = requireContext().getSystemService(NotificationManager::class.java)
                    val notificationChannelId = requireContext().getString(R.string.push_notification_default_channel_id)
                    LoggerHolder.getLogger().logVerbose("Notification enabled: ${notificationManagerCompat.areNotificationsEnabled()}")
                    LoggerHolder.getLogger().logVerbose("Channel importance: ${systemService?.getNotificationChannel(notificationChannelId)?.importance}")
                    // Enabled only if notifications are on and the default channel's importance is
                    // not IMPORTANCE_NONE. A missing NotificationManager or channel leaves it
                    // enabled, because a null importance does not equal IMPORTANCE_NONE.
                    isEnableNotification = (if (notificationManagerCompat.areNotificationsEnabled()) (systemService == null || systemService.getNotificationChannel(notificationChannelId)?.importance != NotificationManager.IMPORTANCE_NONE) else false)
                }
            }
        } catch (e: Exception) {
            // On failure the app-wide value is kept and the views are still updated.
            LoggerHolder.getLogger().logDebug("PushNotificationSettingUtil : channel setting get failed ($e)")
        }

        requireView().findViewById<TextView>(R.id.pushNotificationOnText).visibility = if(isEnableNotification) View.VISIBLE  else View.GONE
        requireView().findViewById<TextView>(R.id.pushNotificationOffText).visibility = if(isEnableNotification) View.GONE else View.VISIBLE
        // The settings button appears only when notifications count as off; each run sets a new
        // listener in place of the old one.
        requireView().findViewById<Button>(R.id.pushNotificationSettingButton).apply {
            visibility = if(isEnableNotification) View.GONE else View.VISIBLE
        }.setOnClickListener {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.parse("package:" + requireContext().packageName)
            // Request code 1 is matched in onActivityResult to re-check the setting when the user
            // returns.
            startActivityForResult(intent, 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // Goes through the fetchState guard, so it requests again only after a failure or a reset.
        fetchUserInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1) updatePushNotificationView()
    }

    override fun onDestroyView() {
        disposeUserInfoRequest?.invoke()
        disposeUserInfoRequest = null
        // A request cancelled mid-flight would otherwise leave fetchState at 1 and block every
        // later fetch.
        if (fetchState == 1) fetchState = 0
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; each call is guarded separately, so one failure does not skip the other.
            baseActivity.unregisterReceiver(accountUpdateReceiver)
        } catch (ignored: Exception) {
        }
        try {
            baseActivity.unregisterReceiver(backgroundTransitionReceiver)
        } catch (e: Exception) {
            LoggerHolder.getLogger().logDebug("MypageDetailEditorFragment : broadCastBackgroundTransition unregister failed ($e)")
        }
        super.onDestroyView()
    }

    companion object
}
