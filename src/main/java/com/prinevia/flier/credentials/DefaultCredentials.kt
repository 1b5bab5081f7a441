/*
 * Supplies the fixed fallback key and secret that PrefsHolder.loadCredentials returns when no
 * stored pair exists.
 */
package com.prinevia.flier.credentials

import com.prinevia.flier.auth.ApiCredentials

class DefaultCredentials : ApiCredentials {

    override fun getKey() = "YOUR_API_KEY"

    private val secret = "YOUR_API_SECRET"

    override fun getSecret() = secret
}
