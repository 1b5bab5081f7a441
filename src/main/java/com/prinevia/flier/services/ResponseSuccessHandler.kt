/*
 * Shared RxJava consumer for device-registration replies: when the server reports success, it
 * records the current key-plus-secret string as a registered user id in AppPrefs.
 */
package com.prinevia.flier.services

import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder

import io.reactivex.functions.Consumer

internal class ResponseSuccessHandler private constructor() : Consumer<ReturnResultOnly> {

    override fun accept(response: ReturnResultOnly) {
        // A false result is ignored and leaves AppPrefs unchanged.
        if (response.result) {
            LoggerHolder.logger.log("response success")
            val keySecret = PrefsHolder.getCredentialString()
            AppPrefs.accessor.registerUserId(keySecret)
        }
    }

    companion object {

        val instance = ResponseSuccessHandler()
    }
}
