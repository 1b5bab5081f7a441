package com.prinevia.flier.credentials

import com.prinevia.flier.auth.ApiCredentials

/**
 * The key is a public property; the secret is reached only through getSecret.
 */
class UserCredentials(override val key: String, private val secret: String) : ApiCredentials {

    override fun getSecret(): String {
        return secret
    }
}
