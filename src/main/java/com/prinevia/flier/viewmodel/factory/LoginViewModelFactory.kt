/*
 * Creates the three login-flow view models, all sharing the one LoginUseCase given to the factory.
 * The request is logged, matched in turn against the select, email register and email login view
 * models, and the result is cast to T once after the when.
 */
package com.prinevia.flier.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prinevia.flier.usecase.login.LoginUseCase
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.login.EmailLoginViewModel
import com.prinevia.flier.viewmodel.login.EmailRegisterViewModel
import com.prinevia.flier.viewmodel.login.SelectLoginViewModel

class LoginViewModelFactory(private val loginUseCase: LoginUseCase) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        LoggerHolder.getLogger().debug("modelClass: ${modelClass.name}")

        // Branches are tried top down, so a requested supertype shared by more than one of these
        // classes resolves to the first that matches.
        val viewModel = when {
            modelClass.isAssignableFrom(SelectLoginViewModel::class.java) -> SelectLoginViewModel(loginUseCase)
            modelClass.isAssignableFrom(EmailRegisterViewModel::class.java) -> EmailRegisterViewModel(loginUseCase)
            modelClass.isAssignableFrom(EmailLoginViewModel::class.java) -> EmailLoginViewModel(loginUseCase)
            else -> throw IllegalStateException("Unknown ViewModel class: ${modelClass.name}")
        }

        return viewModel as T
    }
}
