/*
 * Stores an API key and secret in PrefsHolder, either the values given or the defaults read from
 * AppPrefs, where a missing default becomes an empty string.
 */
package com.prinevia.flier.utils

import com.prinevia.flier.credentials.PrefsHolder

class ApiKeyManager : ApiKeyStore {
    override fun setApiKeys(newApiKey: String, newApiSecret: String) {
        logger.logVerbose("newApiKey: $newApiKey")
        PrefsHolder.setApiKeys(newApiKey, newApiSecret)
    }

    override fun resetApiKeys() {
        val prefs = AppPrefs
        val defaultApiKey = prefs.getString("default_api_key", "")
        val defaultApiSecret = prefs.getString("default_api_secret", "")
        logger.logVerbose(
            "defaultApiKey: $defaultApiKey"
        )
        PrefsHolder.setApiKeys(defaultApiKey, defaultApiSecret)
    }
}
