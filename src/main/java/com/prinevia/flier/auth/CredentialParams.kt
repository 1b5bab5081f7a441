package com.prinevia.flier.auth

// The credentials as the API's key and secret headers.
object CredentialParams {
    fun toMap(credentials: ApiCredentials): MutableMap<String, String> {
        return mutableMapOf(
            "FLIER-API-KEY" to credentials.key,
            "FLIER-API-SECRET" to credentials.secret
        )
    }
}
