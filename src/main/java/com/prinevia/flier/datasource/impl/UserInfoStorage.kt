package com.prinevia.flier.datasource.impl

import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.credentials.UserCredentials

interface UserInfoStorage {
    fun saveUserInfo(credential: UserCredentials, userInfo: ReturnUserInfo, subscribedBookCount: Int?)

}
