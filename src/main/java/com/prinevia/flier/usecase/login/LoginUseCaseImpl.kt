/*
 * Implements LoginUseCase as a thin layer over UserRepository, held here as loginRepository. Each
 * method passes its arguments in the same order to one repository call and returns that call's
 * Result unchanged, so errors are neither caught nor mapped at this level.
 */
package com.prinevia.flier.usecase.login

import com.prinevia.flier.credentials.UserCredentials
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.user.ReturnUserInfo
import com.prinevia.flier.models.user.ReturnUserLogin
import com.prinevia.flier.models.user.ReturnUserMypageStat
import com.prinevia.flier.models.user.ReturnUserRegist
import com.prinevia.flier.network2.Result
import com.prinevia.flier.repository.user.UserRepository

class LoginUseCaseImpl(private val loginRepository: UserRepository) : LoginUseCase {

    /**
     * Not suspend, so this runs on the caller's thread; regDay, possibly null, goes to
     * cacheUserInfo as is.
     */
    override fun saveUserInfo(credential: UserCredentials, userInfo: ReturnUserInfo, regDay: Int?) {
        loginRepository.cacheUserInfo(credential, userInfo, regDay)
    }

    override suspend fun register(email: String, password: String, beforeSrpId: String): Result<ReturnUserRegist> {
        return loginRepository.registerUser(email, password, beforeSrpId)
    }

    override suspend fun getUserInfo(credential: UserCredentials): Result<ReturnUserInfo> {
        return loginRepository.getUserInfo(credential)
    }

    override suspend fun getMypageStat(credential: UserCredentials): Result<ReturnUserMypageStat> {
        return loginRepository.getUserMypageStat(credential)
    }

    override suspend fun login(email: String, password: String): Result<ReturnUserLogin> {
        return loginRepository.login(email, password)
    }

    /**
     * The three strings go to connectUser by position, so swapping two of them here would still
     * compile but send the wrong values.
     */
    override suspend fun connectAccount(provider: String, extIdClass: String, extIdValue: String): Result<ReturnUserConnect> {
        return loginRepository.connectUser(provider, extIdClass, extIdValue)
    }

}
