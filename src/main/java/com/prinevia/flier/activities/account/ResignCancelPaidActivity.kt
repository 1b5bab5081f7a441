/*
 * Handles cancelling a paid membership from a web confirmation page. A "confirm" message shows the
 * loading indicator and posts the cancel request on an IO thread. On a true result, a popup
 * appears. Its callback rewrites the stored plan to the free plan, clears the reading books and
 * returns to MainActivity. A false result and a thrown error both hide the loading indicator and
 * show the same network-error popup, which only dismisses.
 */
package com.prinevia.flier.activities.account

import android.content.Context
import android.content.Intent
import android.view.View
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.base.SimpleWebActivity
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.WebDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ResignCancelPaidActivity : SimpleWebActivity() {

    val activityContext: Context = this

    override fun onClick(v: View?) {

    }

    override fun clearState() {

        pageTitle = "解約"
        url = "resign_cancel_paid"

    }

    override fun onMessage(message: String) {

        val obj = JSONObject(message)

        // Messages whose action is anything other than "confirm" are ignored.
        if (obj["action"] == "confirm") {

            showLoading()

            val disposable =
                UserApi().createUserInterface().postUserCancel()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            LoggerHolder.logger.logVerbose("postUserCancel: " + response)
                            // The success branch does not hide the loading indicator; the screen
                            // is finished once the popup is acknowledged.
                            if (response.result) {
                                WebDialog.factory.showSimplePopup(activityContext,
                                    "",
                                    "有料会員の解約が完了しました。",
                                    object : WebDialog.Callback {
                                        override fun onMessage(dialog: WebDialog, message: String) {

                                            //データ変更
                                            val prefs = AppPrefs.accessor
                                            // Stored plan data changes only when the popup
                                            // callback runs, not when the response arrives, so an
                                            // unacknowledged popup leaves the old plan values in
                                            // place.
                                            val editor = prefs.getPrefs().edit()
                                            editor.putString("course_name", "フリープラン")
                                            // plan_id 1 is written together with the free-plan
                                            // course name, so the two stored keys stay consistent.
                                            editor.putInt("plan_id", 1)
                                            editor.apply()

                                            // Reading state is cleared along with the plan, so no
                                            // books from the paid plan stay marked as being read.
                                            SummaryReadingState.getInstance().clearReadingBooks()

                                            //ダイアログ終了
                                            dialog.dismiss()
                                            //メイン画面に戻る
                                            val intent = Intent(activityContext, MainActivity::class.java)
                                            // With CLEAR_TOP, if MainActivity is already in the
                                            // task, the activities above it, this one included,
                                            // are closed when it is brought forward.
                                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            startActivity(intent)

                                            // Finishing here also covers the case where
                                            // MainActivity was not already on the stack.
                                            finish()

                                        }

                                    }
                                )

                            } else {
                                // A false result is reported with the same network-error text as a
                                // failed request.
                                dismissLoadingDelayed()
                                WebDialog.factory.showSimplePopup(activityContext,
                                    "通信エラー",
                                    getString(R.string.msg_error_network),
                                    DismissListener
                                )
                            }
                        },
                        {
                            // The loading indicator is hidden before the popup is posted, matching
                            // the false-result branch.
                            dismissLoadingDelayed()
                            runOnUiThread {

                                WebDialog.factory.showSimplePopup(this,
                                    "通信エラー",
                                    getString(R.string.msg_error_network),
                                    DismissListener
                                )
                }
            })

        }
    }

    /**
     * Only dismisses, so the user stays on the confirmation page and can try again.
     */
    private object DismissListener : WebDialog.Callback {

        override fun onMessage(dialog: WebDialog, message: String) {
            dialog.dismiss()
        }

    }

}
