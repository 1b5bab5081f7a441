/*
 * Contract for replacing the API key pair or restoring its defaults.
 */
package com.prinevia.flier.utils

interface ApiKeyStore {
    fun setApiKeys(newApiKey: String, newApiSecret: String)

    fun resetApiKeys()
}
