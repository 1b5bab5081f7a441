/*
 * Collects app and device facts and turns in-app links into Intents. resolveIntent reads the
 * command from a link and picks a screen by it, falling back to a web view or Chrome when an id
 * does not parse. The remaining members return fixed build values, Build fields, the Android ID or
 * Chrome-bound view intents.
 */
package com.prinevia.flier.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.prinevia.flier.activities.browser.MultiWebViewActivity
import com.prinevia.flier.activities.browser.SpecialSiteDetailActivity
import com.prinevia.flier.activities.account.PasswordResetFormActivity
import com.prinevia.flier.activities.campaign.CampaignDetailActivity
import com.prinevia.flier.activities.document.DocumentDetailActivity
import com.prinevia.flier.activities.feature.FeatureDetailActivity
import com.prinevia.flier.activities.list.ListMasterPieceActivity
import com.prinevia.flier.activities.list.ListSummaryByAuthorActivity
import com.prinevia.flier.activities.summary.SummaryTopViewActivity
import com.prinevia.flier.activities.tutorial.email.EmailRegisterAndLoginActivity
import com.prinevia.flier.apis.BaseApi
import com.prinevia.flier.extensions.getSchemeCommand
import com.prinevia.flier.extensions.getUrlParam
import com.prinevia.flier.models.feature.FeatureParam
import com.prinevia.flier.SummaryReadingState

@SuppressLint("HardwareIds")
object AppInfo {

    // The property forms the callers read the same values by.
    val instance: AppInfo get() = this
    /**
     * JvmName renames the getter because its default JVM name, getOsVersion, would clash with the
     * function of that name; the same holds for the two properties below.
     */
    @get:JvmName("osVersionProperty")
    val osVersion: String get() = getOsVersion()
    @get:JvmName("deviceModelProperty")
    val deviceModel: String get() = getDeviceModel()
    @get:JvmName("versionCodeProperty")
    val versionCode: Int get() = getVersionCode()

    /**
     * Returns a fixed literal rather than reading the installed package info, as getVersionCode
     * does too.
     */
    fun getVersionName(): String {
        return "3.8.0"
    }

    fun getVersionCode(): Int {
        return 2021091301
    }

    fun getDeviceModel(): String {
        return Build.MODEL
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Reads Settings.Secure.ANDROID_ID, the per-device identifier that the HardwareIds lint
     * suppression on the object covers.
     */
    fun getAndroidId(ct: Context): String {
        return Settings.Secure.getString(ct.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * setPackage limits resolution to Chrome, so starting this intent throws
     * ActivityNotFoundException when Chrome is not installed or is disabled.
     */
    fun buildChromeIntent(strUrl: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(strUrl)).apply {
            setPackage("com.android.chrome")
        }
    }

    fun buildBusinessIntent(): Intent {
        val url = "https://www.summaryapp.example/business"
        return Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            setPackage("com.android.chrome")
        }
    }

    /**
     * Starts from an empty Intent with no target, which is returned unchanged only when the
     * resetpwd branch finds no saved email. title is passed on only by the feature, document and
     * author branches.
     */
    fun resolveIntent(context: Context, url: String, title: String): Intent {
        var intent = Intent()
        LoggerHolder.getLogger().debug("startFlierIntent: $url / ${url.getSchemeCommand()}")
        when(val command = url.getSchemeCommand()) {
            "summary", "book" -> {
                val param = url.getUrlParam(0)
                // Tries three readings of the first parameter. Param "123" opens summary 123,
                // while "123?ref=x" fails toInt and is retried with the text before the first
                // question mark. Anything else opens the masterpiece list when it equals
                // masterpiece, or a web view of the whole link otherwise.
                intent = try {
                    val summaryId = param.toInt()
                    val read = SummaryReadingState.getInstance().isRead(summaryId)
                    SummaryTopViewActivity.createIntent(context, summaryId, read)
                }catch (e: NumberFormatException) {
                    try {
                        val summaryId = param.split("?")[0].toInt()
                        val read = SummaryReadingState.getInstance().isRead(summaryId)
                        SummaryTopViewActivity.createIntent(context, summaryId, read)
                    }catch (e: NumberFormatException) {
                        if(param == "masterpiece") {
                            ListMasterPieceActivity.createIntent(context)
                        }else {
                            MultiWebViewActivity.createIntent(context, url)
                        }
                    }
                }
            }
            "diagnosis", "pickup", "interview", "recommend", "column" -> {
                val featureParam = url.parseFeatureParam()
                intent = FeatureDetailActivity.createAddressIntent(context, command, featureParam.id, featureParam.address, title)
            }
            "doc", "document" -> {
                // A non-numeric document id, or an empty one, falls back to showing the link in a
                // web view.
                intent = try {
                    val docId = url.getUrlParam(0).toInt()
                    DocumentDetailActivity.createIntent(context, docId, title)
                }catch (e: NumberFormatException) {
                    MultiWebViewActivity.createIntent(context, url)
                }
            }
            "resetpwd" -> {
                // Opens the reset form with the link's token only when an email was saved under
                // resetpwd_email. Otherwise the empty intent is returned.
                val email = AppPrefs.accessor.getPreferences().getString("resetpwd_email", "")
                if (!TextUtils.isEmpty(email)) {
                    intent = Intent(context, PasswordResetFormActivity::class.java).putExtra("INTENT_TOKEN", url.getUrlParam(0))
                }
            }
            "user" -> {
                // Only the part before the first question mark is compared, so a parameter
                // register?x still opens registration; any other value opens the link in Chrome.
                val param = url.getUrlParam(0).split("?")[0]
                LoggerHolder.getLogger().debug("cmd: $param")
                intent = when(param) {
                    "register" -> {
                        EmailRegisterAndLoginActivity.createIntent(
                            context, EmailRegisterAndLoginActivity.Usage.REGISTER)
                    }
                    else -> buildChromeIntent(url)
                }
            }
            "business" -> {
                intent = buildBusinessIntent()
            }
            "s", "campaigns" -> {
                // The campaign screen reads the name from the site address form.
                intent = CampaignDetailActivity.createIntent(context, url.replace("flier://", "https://www.summaryapp.example/", true))
            }
            "author" -> {
                LoggerHolder.getLogger().debug("author")
                intent = try {
                    val authorId = url.getUrlParam(0).toInt()
                    ListSummaryByAuthorActivity.createIntent(context, authorId, title)
                }catch (e: NumberFormatException) {
                    MultiWebViewActivity.createIntent(context, url)
                }
            }
            "masterpieces" -> {
                intent = ListMasterPieceActivity.createIntent(context)
            }
            "welcome" -> {
                intent = MultiWebViewActivity.createIntent(context, "https://www.summaryapp.example/welcome")
            }
            "book_labo" -> {
                intent = buildChromeIntent("https://labo.summaryapp.example/about")
            }
            "business_workout" -> {
                // The address comes from BaseApi.baseUrl, so it follows whichever server BaseApi
                // points at.
                intent = SpecialSiteDetailActivity.createIntent(context,
                    "${BaseApi.baseUrl()}/v3/business_workout", "ビジネスワークアウト")
            }
            "geo" -> {
                val replacedUrl = url.replace("flier://", "https://www.summaryapp.example/", true)
                intent = MultiWebViewActivity.createIntent(context, replacedUrl)
            }
            else -> {
                if(url.startsWith("https://") || url.startsWith("http://")) {
                    LoggerHolder.getLogger().debug("else")
                    intent = MultiWebViewActivity.createIntent(context, url)
                }else {
                    val replacedUrl = url.replace("flier://", "https://www.summaryapp.example/", true)
                    intent = MultiWebViewActivity.createIntent(context, replacedUrl)
                }
            }
        }
        return intent
    }

    /**
     * A nonzero numeric parameter becomes the id with an empty address. Anything else, including
     * "0", keeps id 0 and uses the raw parameter as the address, so param "42" gives id 42 and
     * param "0" gives address "0".
     */
    private fun String.parseFeatureParam(): FeatureParam {
        val param = this.getUrlParam(0)
        val paramId = param.toIntOrNull() ?: 0

        val url = when(paramId != 0) { true -> "" else -> param }

        return FeatureParam.Builder().build {
            this.id = paramId
            this.address = url
        }
    }
}
