package com.prinevia.flier.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.prinevia.flier.usecase.login.LoginUseCase
import com.prinevia.flier.viewmodel.factory.LoginViewModelFactory

class LoginHolder(loginUseCase: LoginUseCase) {
    /**
     * Built once when the holder is constructed; every read returns the same provider, whose
     * view models live in this holder's store.
     */
    val login = ViewModelProvider(ViewModelStore(), LoginViewModelFactory(loginUseCase))
    val viewModelProvider: ViewModelProvider get() = login
}
