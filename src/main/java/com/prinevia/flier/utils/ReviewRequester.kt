package com.prinevia.flier.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.prinevia.flier.apis.UserApi
import io.reactivex.schedulers.Schedulers

/**
 * Opens the app's store page so the user can rate it; without a store app the page opens in the
 * browser.
 */
object ReviewRequester {

    fun request(context: Context) {
        // The API hears that the user went to rate the app (POST /v3/user/apprate).
        UserApi().createUserInterface().postUserAppRate().subscribeOn(Schedulers.io()).subscribe({}, {})
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    fun requestReview(context: Context) = request(context)
}
