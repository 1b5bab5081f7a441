/*
 * Encodes a password as UTF-8 bytes, then Base64 with the default flags, then rot13. An empty
 * password yields an empty string.
 */
package com.prinevia.flier.utils

import android.util.Base64
import com.prinevia.flier.extensions.rot13

object PasswordEncoder {
    fun encodePassword(password: String): String {
        if (password.isNotEmpty()) {
            val base64Encoded: String = Base64.encodeToString(
                password.toByteArray(
                    Charsets.UTF_8
                ), Base64.DEFAULT)
            return base64Encoded.rot13()
        }
        return ""
    }
}
