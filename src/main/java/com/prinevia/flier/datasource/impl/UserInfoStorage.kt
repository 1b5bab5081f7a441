/*
 * Declares the contract for storing a user's info and API credentials, with an optional subscribed
 * book count.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.auth.ApiCredentials

interface UserInfoStorage {
    fun saveUserInfo(credential: ApiCredentials, userInfo: ReturnUserInfo, subscribedBookCount: Int?)

}
