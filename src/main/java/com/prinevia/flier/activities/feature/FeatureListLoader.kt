package com.prinevia.flier.activities.feature

import android.annotation.SuppressLint
import android.app.Activity
import com.prinevia.flier.apis.FeatureApi
import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.models.feature.ReturnFeatureList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeatureListLoader {

    /**
     * Grows page by page and is never cleared here. The adapter shares this same list.
     */
    val features = ArrayList<Feature>()

    /**
     * Fetches a new page of featured items.
     *
     * @param context The calling activity.
     * @param type The feature type to fetch.
     * @param page The current page number.
     * @return An observable that notifies of the result of this fetch.
     */
    @SuppressLint("CheckResult")
    fun requestFeatures(context: Activity, type: String, page: Long): Observable<Boolean> {
        // The Long page is narrowed with toInt(), so values beyond Int.MAX_VALUE wrap.
        return FeatureApi().createFeatureService().getFeatureList(type, page.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response: ReturnFeatureList ->
                if (response.result) {
                    // Features are appended only when the server reports success. A failed
                    // response leaves the list as it was but is still emitted as false.
                    this.features.addAll(response.features)
                }
                Observable.just(response.result)
            }
    }
}
