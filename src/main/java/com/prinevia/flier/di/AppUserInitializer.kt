/*
 * Replaces the app-wide user container with a new ServiceLocator and logs it.
 */
package com.prinevia.flier.di

import com.prinevia.flier.App
import com.prinevia.flier.utils.LoggerHolder

class AppUserInitializer {
    fun initialize() {
        App.appUserContainer = ServiceLocator()
        LoggerHolder.logger.info("appUserContainer: ${App.appUserContainer}")
    }
}
