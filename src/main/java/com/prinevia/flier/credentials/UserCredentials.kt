package com.prinevia.flier.credentials

import com.prinevia.flier.auth.ApiCredentials

/**
 * The key is read through getKey (the key property); the secret only through getSecret.
 */
class UserCredentials(private val apiKey: String, private val secret: String) : ApiCredentials {

    override fun getKey(): String = apiKey

    override fun getSecret(): String {
        return secret
    }
}
