package com.prinevia.flier.credentials

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.prinevia.flier.auth.ApiCredentials
import com.prinevia.flier.auth.CredentialParams

class PrefsHolder {

    companion object CredentialManager {

        /**
         * Must be set by initPrefs before any other call; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var prefs: SharedPreferences

        fun initPrefs(ct: Context) {
            // The file is named after the package and is private to the app.
            val prefs = ct.getSharedPreferences(
                ct.packageName,
                Context.MODE_PRIVATE)
            this.prefs = prefs
        }

        /**
         * Loads stored credentials or returns default credentials.
         *
         * @return UserCredentials
         */
        fun loadCredentials(): UserCredentials {
            val key = prefs.getString("key", "") ?: ""
            val secret = prefs.getString("secret", "") ?: ""
            // If either value is empty, both come from DefaultCredentials, so a half-set pair is
            // never returned.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)) {
                val defaultCredentials = DefaultCredentials()
                return UserCredentials(
                        defaultCredentials.key,
                        defaultCredentials.getSecret())
            } else {
                return UserCredentials(key, secret)
            }
        }

        /**
         * Saves user credentials.
         *
         * @param cred Credentials to store
         */
        fun saveCredentials(cred: UserCredentials) {
            val editor = prefs.edit()
            editor.putString("key", cred.key)
            editor.putString("secret", cred.getSecret())
            // commit writes synchronously, so the values are stored before this returns.
            editor.commit()
        }

        /**
         * Clears stored user credentials
         */
        fun clearCredentials() {
            val editor = prefs.edit()
            // Clearing stores empty strings, which hasCredentials and loadCredentials treat as
            // absent.
            editor.putString("key", "")
            editor.putString("secret", "")
            editor.commit()
        }

        /**
         * Retrieve the user credentials
         *
         * @return A string of the key + secret
         */
        fun getCredentialString(): String {
            // Plain concatenation with no separator, e.g. key "k1" and secret "s1" give "k1s1".
            return prefs.getString("key", "") + prefs.getString("secret", "")
        }

        /**
         * Returns true if credentials are not empty
         *
         * @return Boolean
         */
        fun hasCredentials(): Boolean {
            val key = prefs.getString("key", "")
            val secret = prefs.getString("secret", "")
            // Both must be non-empty; a null read counts as empty.
            return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret)
        }

        /**
         * Saves the given key and secret as user credentials.
         *
         * @param key String
         * @param secret String
         */
        fun saveKeyAndSecret(key: String, secret: String) {
            val cred = UserCredentials(key, secret)
            saveCredentials(cred)
        }

        fun toMap(): MutableMap<String, String> {
            return CredentialParams.toMap(loadCredentials())
        }

        // The names callers reach the same credentials by.
        val accessor: CredentialManager get() = CredentialManager
        val instance: CredentialManager get() = CredentialManager
        fun get(): CredentialManager = CredentialManager

        @get:JvmName("isLoggedInProperty")
        val isLoggedIn: Boolean get() = hasCredentials()
        fun isLoggedIn(): Boolean = hasCredentials()
        fun isEnabled(): Boolean = hasCredentials()

        fun getCredentials(): ApiCredentials = loadCredentials()
        fun getUserCredentials(): ApiCredentials = loadCredentials()
        fun setApiKeys(key: String, secret: String) = saveKeyAndSecret(key, secret)
        fun clearAll() = clearCredentials()
        fun reset() = clearCredentials()
    }

    // The stored credentials as request headers.
    object AccountState {
        fun headers(): Map<String, String> = toMap()
    }
}
