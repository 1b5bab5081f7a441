/*
 * Builds UserCredentials from the api_key and api_secret of the registered user.
 */
package com.prinevia.flier.models.user

import com.prinevia.flier.credentials.UserCredentials

fun ReturnUserRegist.getCredential(): UserCredentials {
    return UserCredentials(user.api_key, user.api_secret)
}
