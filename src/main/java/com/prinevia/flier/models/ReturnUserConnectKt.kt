@file:JvmName("ReturnUserConnectKt")

package com.prinevia.flier.models

import com.prinevia.flier.credentials.UserCredentials

/**
 * ユーザのAPIキーとシークレットから資格情報を作ります
 */
val ReturnUserConnect.credential: UserCredentials
    get() = UserCredentials(
        this.user.api_key,
        this.user.api_secret
    )
