/*
 * Receives Firebase push traffic: each non-null incoming intent is turned into a Card,
 * round-tripped through JSON and shown as a notification that opens SplashActivity, with the
 * Card's icon downloaded as the large icon. On a token refresh, the token is stored in AppPrefs
 * under "device_token". It is posted to NotificationApi only when stored credentials exist, the
 * reading list is not yet loaded, and AppPrefs already has a user id for the credential string.
 * The server's reply goes to ResponseSuccessHandler, which records that user id, or to
 * NetworkErrorHandler.
 */
package com.prinevia.flier.services

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat

import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.SplashActivity
import com.prinevia.flier.apis.NotificationApi
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.home.Card
import com.prinevia.flier.utils.AppInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Called when a new FCM registration token is issued. Fetches the current token
     * and hands it to [sendRegistrationToServer].
     */
    override fun onNewToken(token: String) {
        // The token argument is not used; fbtoken is filled only inside the success listener,
        // after the asynchronous instance-id lookup completes.
        super.onNewToken(token)

        var fbtoken = ""
        // The catch only covers starting the lookup; a failed lookup has no listener, so nothing
        // is sent and nothing is logged.
        try {
            //Getting registration token
            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(object : OnSuccessListener<InstanceIdResult> {
                override fun onSuccess(result: InstanceIdResult) {
                    fbtoken = result.token
                    // Send FCM token to the server
                    sendRegistrationToServer(fbtoken)
                }
            })

        } catch (e: Exception) {
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

    /**
     * Overriding this replaces the base dispatch for every non-null intent, so onMessageReceived
     * is not reached for those; only a null intent is passed to super.
     */
    override fun handleIntent(intent: Intent?) {
        LoggerHolder.logger.log("handleIntent: " + intent)

        if (intent == null) {
            super.handleIntent(intent)
            return
        }

        // Missing extras become empty strings, so a message without a title or body is dropped
        // later in showNotification.
        val title = intent.getStringExtra("title") ?: ""
        val body = intent.getStringExtra("body") ?: ""
        val url = intent.getStringExtra("url") ?: ""
        val icon = intent.getStringExtra("icon") ?: ""
        val card = Card(title, body, url, icon)

        LoggerHolder.logger.log("notifyObject: " + card)

        // The Card is serialized here and parsed back in showNotification, which expects JSON
        // whenever isDataMsg is true.
        val message = Gson().toJson(card)
        showNotification(message, true)
    }

    /**
     * Create and show a notification for the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun showNotification(messageBody: String, isDataMsg: Boolean) {
        LoggerHolder.logger.log("messageBody: " + messageBody);
        val intent = Intent(this, SplashActivity::class.java)
        // The millisecond clock truncated to Int serves both as the PendingIntent request code and
        // as the notification ID, so notifications posted in different milliseconds get separate
        // intents and do not replace each other.
        val requestCode = System.currentTimeMillis().toInt()

        var title = getString(R.string.app_name)
        var content = messageBody
        var card = Card()
        if (isDataMsg) {
            card = Gson().fromJson(messageBody, Card::class.java)
            // If either field is empty, the method returns before any intent or notification is
            // built.
            if (card.title == "" || card.body == "") {
                LoggerHolder.logger.log("Message is empty. Return.")
                return
            }
            title = card.title
            content = card.body

            intent.putExtra("NotificationBody", messageBody)
            intent.putExtra("push_notification_id", requestCode)
        }

        intent.putExtra("push_notification", true)
        // CLEAR_TOP closes activities above an existing SplashActivity in the task rather than
        // stacking a new copy on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        val pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT)

        val channelId = getString(R.string.push_notification_default_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        if (isDataMsg) {
            // The download runs on the calling thread before notify; an empty or unreachable icon
            // URL yields null, and the notification then has no large icon.
            notificationBuilder.setLargeIcon(downloadBitmap(card.icon))
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(requestCode /* ID of notification */, notificationBuilder.build())
    }

    /**
     * Stores the token locally and, when credentials are present, registers it with the server.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String) {

        // Save Device Token in SharedPreferences
        LoggerHolder.logger.log("sendRegistrationToServer");
        val appPrefsAccessor = AppPrefs.accessor
        val editor = appPrefsAccessor.prefs.edit()
        // apply writes asynchronously, and the token is kept even when the registration below is
        // skipped.
        editor.putString("device_token", token)
        editor.apply()

        // Send registration to server
        val credential = PrefsHolder
        // Registration is attempted only when a key and secret are stored and SummaryReadingState
        // reports the list as not loaded.
        if (credential.hasCredentials() && !SummaryReadingState.getInstance().listLoaded) {
            val keySecret = credential.getCredentialString()
            // The lookup value is the key concatenated with the secret. The API call is made only
            // when AppPrefs already has a user id for it, and ResponseSuccessHandler stores that
            // id again on success.
            val isUserRegisterd = appPrefsAccessor.hasUserId(keySecret)
            if (isUserRegisterd) {
                registerDeviceWithApi(token)
            }
        }
    }

    /**
     * The returned Disposable is discarded, so the request is not cancelled from here; the lint
     * warning for ignoring it is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun registerDeviceWithApi(token: String) {
        val appInfo = AppInfo.instance
        val androidId = appInfo.getAndroidId(this)

        val osVersion = appInfo.osVersion
        val deviceName = appInfo.deviceModel
        val versionCode = appInfo.versionCode.toString()

        // The network work runs on the io scheduler, and the result handlers run on the main
        // thread.
        NotificationApi().getService().postNotificationRegist("Android", osVersion, deviceName, androidId, versionCode, token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ResponseSuccessHandler.instance, NetworkErrorHandler.instance)

    }

    /**
     * Returns null on any IOException, including a malformed URL such as an empty string; use
     * closes the stream, and the finally block disconnects once a connection is opened.
     */
    private fun downloadBitmap(imgUrl: String): Bitmap? {
        var bitmap: Bitmap? = null

        try {
            val url = URL(imgUrl)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.setDoInput(true)
                connection.connect()
                val input = connection.getInputStream()
                bitmap = input.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            bitmap = null
        }

        return bitmap
    }
}
