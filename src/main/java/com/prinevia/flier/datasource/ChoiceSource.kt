package com.prinevia.flier.datasource

import io.reactivex.Observable

/**
 * Loads the choices a form screen offers (account, retire, inquiry and release lists). The
 * interfaces.ChoiceSource and source.ChoiceSource names are this interface.
 */
interface ChoiceSource {
    fun loadChoices(): Observable<Any>
}
