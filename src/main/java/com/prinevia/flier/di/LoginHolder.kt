package com.prinevia.flier.di

import com.prinevia.flier.usecase.login.LoginUseCase
import com.prinevia.flier.viewmodel.factory.LoginViewModelFactory

class LoginHolder(loginUseCase: LoginUseCase) {
    /**
     * Built once when the holder is constructed; every read returns the same factory.
     */
    val login = LoginViewModelFactory(loginUseCase)
}
