package com.prinevia.flier.params

import com.prinevia.flier.auth.ApiCredentials

/**
 * The API key and secret headers for a call that sends the credentials itself (LoginApi adds none
 * on its own).
 */
fun toParams(credentials: ApiCredentials): Map<String, String> =
    mapOf("FLIER-API-KEY" to credentials.key, "FLIER-API-SECRET" to credentials.secret)
