/*
 * Implements `ChoiceSource` by fetching the user's inquiry data from the user API and re-encoding
 * the response as a JSON string with Moshi. The string is emitted on the main thread, typed as
 * `Any`.
 */
package com.prinevia.flier.activities.inquiry

import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.interfaces.ChoiceSource
import com.prinevia.flier.models.user.ReturnUserInquiry
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InquiryDataSource : ChoiceSource {

    override fun loadChoices(): Observable<Any> {
        return UserApi().createUserInterface().getUserInquiry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response: ReturnUserInquiry ->
                // Serialize the object to JSON.
                val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Any::class.java).toJson(response)!!
                // The value emitted is the JSON text, not the response object itself.
                Observable.just<Any>(json)
            }
    }
}
