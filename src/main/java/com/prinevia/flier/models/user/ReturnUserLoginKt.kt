/*
 * Extension building UserCredentials from the login user's API key and secret, exposed to Java as
 * ReturnUserLoginKt.
 */
@file:JvmName("ReturnUserLoginKt")

package com.prinevia.flier.models.user

import com.prinevia.flier.credentials.UserCredentials

fun ReturnUserLogin.getCredential() = UserCredentials(user.api_key, user.api_secret)
