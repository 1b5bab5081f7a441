/*
 * Stores the token it was built with under device_token in shared preferences, but only when the
 * registration response reports success; a false result leaves any earlier token as it was.
 */
package com.prinevia.flier.activities

import com.prinevia.flier.models.ReturnResultOnly
import com.prinevia.flier.utils.AppPrefs

import io.reactivex.functions.Consumer

internal class DeviceTokenSaver(private val deviceToken: String) : Consumer<ReturnResultOnly> {
    override fun accept(result: ReturnResultOnly) {
        if (result.result) {
            val editor = AppPrefs.accessor.prefs.edit()
            editor.putString("device_token", deviceToken)
            editor.apply()
        }
    }
}
