/*
 * Entry screen for cancelling a plan or leaving the service, shown as a web page chosen from the
 * stored plan. onCreate checks the saved pay_type and plan_id, and may cover the page with a popup
 * or redirect to a store-specific guide and close itself. Messages posted from the page arrive in
 * onMessage as JSON and open either the withdrawal form or the paid-plan cancellation screen.
 */
package com.prinevia.flier.activities.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prinevia.flier.base.SimpleWebActivity
import com.prinevia.flier.billing2.CourseLevel
import com.prinevia.flier.billing2.PaymentProvider
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.Prefs
import com.prinevia.flier.widget.WebDialog
import org.json.JSONObject

class ResignTopActivity : SimpleWebActivity() {

    override fun clearState() {
        pageTitle = "解約・退会"

        LoggerHolder.logger.logVerbose("UserDefaults.getPlanId()" + Prefs.store.planId)
        LoggerHolder.logger.logVerbose("UserDefaults.PLANS.FREE.plan" + AppPrefs.Plan.FREE.plan)
        // Any plan other than the free one gets the paid variant of the page. For example, a
        // planId equal to AppPrefs.Plan.FREE.plan selects the free page.
        url = if (Prefs.store.planId != AppPrefs.Plan.FREE.plan) {
            "resign_top_android"
        } else {
            "resign_top_free_android"
        }
    }

    override fun onMessage(mes: String) {
        // The message must be a JSON object with an action key. JSONObject throws on malformed
        // text, and get throws when the key is missing. Any other action value is ignored.
        val jobj = JSONObject(mes)
        val action = jobj.get("action")
        if (action == "withdraw") {
            //退会へ
            val intent = Intent(this, ResignFormActivity::class.java)
            startActivity(intent)
        } else if (action == "cancel_paid") {
            //有料プラン解約へ
            val intent = Intent(this, ResignCancelPaidActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //docomoSP会員の場合
        val preferences = Prefs.store.prefs
        // Both values default to 0 when unset, so with no stored data none of the branches below
        // run and the web page stays.
        val plan = preferences.getInt("plan_id", 0)
        val pay = preferences.getInt("pay_type", 0)

        if (pay == 5 && plan > 1) {
            WebDialog.factory.showSimplePopup(
                    this,
                    "SPモード決済",
                "お客様はdocomoのSPモードコンテンツ決済により、有料プランを購入されています。退会・解約をご希望の場合、Webブラウザ版flierでマイメニュー解約を行ってください。"
                , object : WebDialog.Callback {
                    // Closing the popup also finishes the activity, so this user leaves without
                    // using the web page.
                    override fun onMessage(dialog: WebDialog, message: String) {
                        dialog.dismiss()
                        finish()
                    }
                })
        }

        // iOS決済
        LoggerHolder.logger.logVerbose("pay_type " + pay)
        if (pay == 2 && plan > 1) {
            LoggerHolder.logger.logVerbose("here")
            val intent = ResignGuideForAppleActivity.createIntent(this)
            startActivity(intent)
            finish()
        }

        // Google 決済
        if (pay == PaymentProvider.GOOGLE.type && plan > CourseLevel.FREE.course) {
            val intent = ResignGuideForGoogleActivity.createIntent(this)
            startActivity(intent)
            finish()
        }

    }
}
