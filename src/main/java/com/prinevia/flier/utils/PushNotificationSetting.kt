/*
 * Keeps the server's push notification flag in step with whether the device lets this app show
 * notifications. syncNotificationSetting fetches user info on an IO thread, and the mapper stores
 * the returned token and flag in the shared companion fields before the subscriber runs on the
 * main thread. The subscriber works out the device value, compares it with the stored flag, and
 * posts 1 or 0 only when they differ. A successful post replaces the shared token. Failures are
 * logged rather than thrown to the caller.
 */
package com.prinevia.flier.utils

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.prinevia.flier.R
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.models.ReturnResultAndToken
import com.prinevia.flier.models.user.ReturnUserInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PushNotificationSetting {

    companion object {
        // 通知設定の更新リクエストに使うtoken
        private var token = ""

        /* ---- 通知設定 ---- */

        // サーバーに登録済みの通知設定
        private var notificationEnabled = false

        /**
         * ユーザー情報取得
         */
        private fun fetchUserInfo(): Single<Boolean> =
                UserApi().createUserInterface().getUserInfo().firstOrError()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(UserInfoMapper::toNotificationResult)


        /**
         * 通知設定の同期
         */
        @SuppressLint("CheckResult")
        fun syncNotificationSetting(context: Context) {
            logger.logVerbose("context: $context")
            // When the user is not logged in, nothing is fetched or posted.
            if (!PrefsHolder.isLoggedIn()) return
            // The Disposable is not kept, so this request cannot be cancelled from here.
            fetchUserInfo()
                    .subscribe(
                            NotificationSettingSubscriber(context),
                            UserDataFailureLogger
                    )
        }

        /**
         * 失敗時のログ出力
         */
        private object UserDataFailureLogger : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                logger.logError("PushNotificationSettingUtil : UserData get failed", t)
            }
        }

        private object UserInfoMapper {
            /**
             * Runs inside flatMap, so token and notificationEnabled are written before
             * NotificationSettingSubscriber reads them for the same emission; firstOrError sends
             * an empty user-info stream to UserDataFailureLogger instead of here.
             */
            fun toNotificationResult(userInfo: ReturnUserInfo): Single<Boolean> {
                if (userInfo.result) {
                    // The token and flag are only replaced on a true result. A false result is
                    // still emitted, and the subscriber then sends no update.
                    token = userInfo.token
                    notificationEnabled = userInfo.notification
                }
                return Single.just(userInfo.result)
            }
        }


        /* ===== 通知設定の差異処理 ===== */
        private class NotificationSettingSubscriber(
                private val context: Context
        ) : Consumer<Boolean> {
            override fun accept(result: Boolean) {
                // A false result means the stored flag and token were not refreshed, so no
                // comparison is made.
                if (!result) return
                try {

                    // 端末の通知設定（OSでの設定）
                    val notificationManagerCompat = NotificationManagerCompat.from(context)
                    // Starts from the app-wide notification switch; below Android 8.0 this value
                    // is used as is.
                    var osValue = notificationManagerCompat.areNotificationsEnabled()
                    // チャンネル設定の取得に失敗した場合は更新を送らない
                    var channelCheckFailed = false
                    // An exception while reading the channel marks the check as failed, so that
                    // device value is not sent to the server.
                    try {
                        // Android 8.0以降はデフォルトチャンネルの重要度も判定に含める
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && osValue) {
                            val notificationManager = context.getSystemService(NotificationManager::class.java)
                            val channelId = context.getString(R.string.push_notification_default_channel_id)
                            logger.logVerbose("Notification enabled: ${notificationManagerCompat.areNotificationsEnabled()}")
                            logger.logVerbose("Channel importance: ${notificationManager?.getNotificationChannel(channelId)?.importance}")
                            if (notificationManagerCompat.areNotificationsEnabled()) {
                                val notificationChannel =
                                    notificationManager?.getNotificationChannel(channelId)
                                // A missing channel counts as enabled and only IMPORTANCE_NONE
                                // turns it off. Example: app notifications on and the default
                                // channel at IMPORTANCE_NONE give false, so with a stored flag of
                                // true a 0 is posted.
                                osValue = notificationChannel == null || notificationChannel.importance != NotificationManagerCompat.IMPORTANCE_NONE
                            }
                            else
                            {
                                osValue = false
                            }
                        }
                    }
                    catch (e: Exception) {
                        logger.logDebug("PushNotificationSettingUtil : channel setting get failed ($e)")
                        channelCheckFailed = true
                    }


                    // 取得した設定の合成値と現在の状況を比較し、差異があったら更新送信する
                    if (osValue == notificationEnabled || channelCheckFailed) return

                    // Converts the combined value to the request's integer form: 1 for enabled, 0
                    // for disabled.
                    val uiNotificationValue: Int = if (!osValue) 0 else 1

                    // notificationEnabled is not changed after posting; each sync compares against
                    // the flag fetched in that sync.
                    UserApi().createUserInterface().postUserPushNotificationRequest(token, uiNotificationValue)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    TokenSaver,
                                    UpdateFailureLogger
                            )
                }
                catch (e: Exception) {
                    // Exceptions from the manager lookups or from building the request are logged
                    // here instead of reaching the Rx chain.
                    logger.logError("Error in try-catch", e)
                }
            }

            private object TokenSaver : Consumer<ReturnResultAndToken> {
                override fun accept(result: ReturnResultAndToken) {
                    // When the server reports failure, the previous token stays in place.
                    if (!result.result) return
                    token = result.token
                }
            }

            private object UpdateFailureLogger : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    logger.logError("PushNotificationSettingUtil : update failed", t)
                }
            }
        }

        /* ===== end of 通知設定の差異処理 ===== */

        /* ==== end of 通知設定 ==== */
    }
}
