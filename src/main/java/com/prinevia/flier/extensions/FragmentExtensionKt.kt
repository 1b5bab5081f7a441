/*
 * Fragment extensions for null-checked navigation, daily-refresh bookkeeping and error popups.
 * ensureNotNull guards most navigation helpers and shows an invalid-data toast instead of acting
 * when a value is null. isNeedDailyContentsUpdate and saveCurrentDatetime share an AppPrefs key:
 * one compares the stored timestamp with now, the other writes the current timestamp. The failure
 * helpers map HTTP and API error codes to message strings. They all end in showSingleButtonPopup
 * or showSimplePopupWithButton, which show a WebDialog and report the user's choice as a
 * Sentiment.
 */
package com.prinevia.flier.extensions

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.feature.FeatureDetailActivity
import com.prinevia.flier.activities.summary.SummaryTopViewActivity
import com.prinevia.flier.models.banner.Banner
import com.prinevia.flier.models.banner.BannerLink
import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.models.summary.SummaryLiveData
import com.prinevia.flier.network2.ApiErrorCode
import com.prinevia.flier.network2.HttpErrorCode
import com.prinevia.flier.network2.NetworkResult
import com.prinevia.flier.network2.Result
import com.prinevia.flier.utils.AppInfo
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.DateUtil
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.utils.ShareHelperHolder
import com.prinevia.flier.widget.WebDialog
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * See if both subject and verb parameters are not Null, and perform certain operation if so.
 * Otherwise shows an invalid data toast.
 */
fun <T1 : Any?, T2 : Any?> Fragment.ensureNotNull(subject: T1?, verb: T2?, action: (T1, T2) -> Unit) {
    if (subject != null && verb != null) {
        action(subject, verb)
    } else {
        Toast.makeText(requireActivity(), R.string.toast_common_invalid_data, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Simple version of [ensureNotNull]
 */
fun <T1 : Any?> Fragment.ensureNotNull(subject: T1?, action: (T1) -> Unit) {
    if (subject != null) {
        action(subject)
    } else {
        Toast.makeText(requireActivity(), R.string.toast_common_invalid_data, Toast.LENGTH_SHORT).show()
    }
}


/**
 * Use when the Fragment needs to fetch daily update on contents or not
 *
 * @param key is the key needed for AppPrefs to save the retrieved time
 */
suspend fun Fragment.isNeedDailyContentsUpdate(key: String): Boolean {
    return withContext(Dispatchers.IO) {
        // A key never saved yields "0", which DateUtil.isNewerThan receives like any stored
        // timestamp.
        val strLastUpdatedDateTime: String = AppPrefs.accessor.getString(key, "0")
        LoggerHolder.logger.log("strLastUpdatedDateTime: $strLastUpdatedDateTime")
        val now = Date(System.currentTimeMillis())

        DateUtil.isNewerThan(now, strLastUpdatedDateTime)
    }
}

/**
 * Handles opening content linked by given [Banner]
 */
fun Fragment.openBannerDetail(banner: com.prinevia.flier.models.banner.Banner) {
    // A null link shows the toast. Internal targets need both url and title. Other targets open in
    // the browser only when the url starts with "http", which also covers https. Any other url is
    // silently ignored.
    ensureNotNull(banner.link) {
        if (it.target == BannerLink.TargetType.INTERNAL.id) {
            ensureNotNull(it.url, banner.title) { url, title ->
                openInternalLink(url, title)
            }
        } else {
            ensureNotNull(it.url) { url ->
                if (url.startsWith("http")) {
                    ShareHelperHolder.shareHelper.openUrlInBrowser(requireActivity(), it.url)
                }
            }
        }
    }
}

/**
 * Handles opening linked by [Feature] object
 */
fun Fragment.openFeatureDetail(feature: Feature) {
    ensureNotNull(feature.type, feature.title) { type, title ->
        val intent = FeatureDetailActivity.createIntent(
            requireActivity(), type, feature.id, title
        )
        startActivity(intent)
    }
}

/**
 * This method tries to resolve the intent from the app
 * If it fails, show an alert dialog
 *
 * @param strUrl which is the uri part that needs to be resolved
 * @param strTitle is the desired new title for the destination
 */
fun Fragment.openInternalLink(strUrl: String, strTitle: String) {
    val intent = AppInfo.resolveIntent(requireActivity(), strUrl, strTitle)
    // With neither a component nor data, AppInfo.resolveIntent found no destination, so an error
    // popup is shown instead of launching.
    if (intent.component == null && intent.data == null) {
        showSingleButtonPopup(
            getString(R.string.error_popup_title),
            getString(R.string.error_popup_description)
        ) {
            LoggerHolder.logger.log("closed popup, type: $it")
        }
    } else {
        startActivity(intent)
    }
}

fun Fragment.openSummaryDetail(summaryItem: SummaryLiveData) {
    // Whether the book is already being read or has been read is passed to the summary screen as
    // its permission flag.
    val isIdPermitted = SummaryReadingState.instance.isBookReadingOrRead(summaryItem.id)
    LoggerHolder.logger.log("${summaryItem.id} has permission $isIdPermitted")
    this@openSummaryDetail.startActivity(
        SummaryTopViewActivity.createIntent(
            requireActivity(),
            summaryItem.id,
            isIdPermitted
        )
    )
}

/**
 * Saves current Timestamp of current system time
 */
suspend fun Fragment.saveCurrentDatetime(strKey: String) {
    // Writes the timestamp that isNeedDailyContentsUpdate later reads back when called with the
    // same key.
    withContext(Dispatchers.IO) {
        val currentDateTime = DateUtil.currentTimestamp
        AppPrefs.accessor.putString(strKey, currentDateTime)
        LoggerHolder.logger.log("saved currentDatetime: $currentDateTime")
    }
}

/* Common Methods START >>>>>>>>>>>>>>>>>>>>>>>> */
fun Fragment.showErrorPopup(
    networkState: NetworkResult.NetworkError,
    onAction: ((Sentiment) -> Unit)?
) {
    networkState.throwable
    // The title and message are fixed, whatever caused the network error.
    val title: String = getString(R.string.msg_error_network_title)
    val message: String = getString(R.string.msg_error_network)

    this@showErrorPopup.showSingleButtonPopup(title, message, onAction)
}

fun Fragment.showReleaseFailurePopup(
    result: Result.Failure,
    onAction: ((Sentiment) -> Unit)?
) {
    // A 500 response is handled first with a generic message and an empty title.
    if (result.code == HttpErrorCode.INTERNAL_SERVER_ERROR.code) {
        showSingleButtonPopup(
            "",
            getString(R.string.internal_server_error),
            onAction
        )
        return
    }

    // Only two API error codes produce a popup. Other codes or a null errorBody show nothing, so
    // onAction is never called.
    result.errorBody?.let {
        val error = it.error
        when {
            error.code == ApiErrorCode.ERROR_INVALID_RELEASE_ID.code -> {
                showSingleButtonPopup(
                    "",
                    getString(R.string.error_invalid_release_id_popup),
                    onAction
                )
            }
            error.code == ApiErrorCode.ERROR_NO_RELEASE_BODY.code -> {
                showSingleButtonPopup(
                    "",
                    getString(R.string.error_no_release_body_popup),
                    onAction
                )
            }
        }
    }
}

fun Fragment.showSummaryFailurePopup(
    networkState: NetworkResult.NetworkFailure,
    onAction: ((Sentiment) -> Unit)?
) {
    // Same pattern as showReleaseFailurePopup, but with three summary-related API codes. Any other
    // code or a null body shows no popup and does not invoke onAction.
    if (networkState.code == HttpErrorCode.INTERNAL_SERVER_ERROR.code) {
        showSingleButtonPopup(
            "",
            getString(R.string.internal_server_error),
            onAction
        )
        return
    }

    networkState.body?.let {
        val error = it.error
        when {
            error.code == ApiErrorCode.ERROR_NO_WEEKLY_RANKING.code -> {
                showSingleButtonPopup(
                    "",
                    getString(R.string.summary_ranking_fetch_error_popup),
                    onAction
                )
            }
            error.code == ApiErrorCode.ERROR_NO_SUMMARIES_INCLUDED.code -> {
                showSingleButtonPopup(
                    "",
                    getString(R.string.error_no_summaries_included_popup),
                    onAction
                )
            }
            error.code == ApiErrorCode.ERROR_NOT_LOGGED_IN.code -> {
                showSingleButtonPopup(
                    "",
                    getString(R.string.error_not_logged_in_popup),
                    onAction
                )
            }
        }
    }
}

fun Fragment.showNetworkError(result: Result.Error, onAction: ((Sentiment) -> Unit)?) {
    result.exception
    // Shows the same fixed network message as showErrorPopup, for a Result.Error.
    val title: String = getString(R.string.msg_error_network_title)
    val message: String = getString(R.string.msg_error_network)

    this@showNetworkError.showSingleButtonPopup(title, message, onAction)
}
fun Fragment.showSimplePopupWithButton(
    title: String,
    message: String,
    buttonTitle: String,
    onAction: ((Sentiment) -> Unit)?
) {
    WebDialog.factory.showPopup(
        requireActivity(),
        title,
        message,
        buttonTitle,
        object : WebDialog.Callback {
            override fun onMessage(dialog: WebDialog, message: String) {
                // The dialog's message must be a JSON object with an "action" string, or
                // JSONObject and getString throw JSONException.
                val json = JSONObject(message)
                when (json.getString("action")) {
                    "do" -> {
                        dialog.dismiss()
                        onAction?.invoke(Sentiment.POSITIVE)
                    }
                    else -> {
                        dialog.dismiss()
                        onAction?.invoke(Sentiment.NEGATIVE)
                    }
                }
            }
        }
    )
}

fun Fragment.showSingleButtonPopup(
    title: String,
    message: String,
    onAction: ((Sentiment) -> Unit)?
) {
    WebDialog.factory.showSimplePopup(
        requireActivity(),
        title,
        message,
        object : WebDialog.Callback {
            override fun onMessage(dialog: WebDialog, message: String) {
                // Every message from this dialog, whatever its content, dismisses it and reports
                // POSITIVE.
                dialog.dismiss()
                onAction?.invoke(Sentiment.POSITIVE)
            }
        }
    )
}
/* Common Methods END <<<<<<<<<<<<<<<<<<<<<<<< */
