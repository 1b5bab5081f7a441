/*
 * Loads one fixed request of "full" features and rebuilds the shared `items` list into display
 * rows: feature pairs and single features, with five placeholders after them. The request runs on
 * the io scheduler. The rows are built in `flatMap` on the main thread, and then the response's
 * `result` flag is emitted. Nothing happens until the caller subscribes, and `items` should be
 * read only after the emission. A response with `result` false leaves `items` as it was, and
 * request errors pass through to the subscriber unchanged.
 */
package com.prinevia.flier.activities.feature

import android.annotation.SuppressLint
import com.prinevia.flier.activities.feature.FeatureItemBuilder.FeatureItem.FeaturePairItem
import com.prinevia.flier.activities.feature.FeatureItemBuilder.FeatureItem.PlaceholderItem
import com.prinevia.flier.activities.feature.FeatureItemBuilder.FeatureItem.SingleFeatureItem
import com.prinevia.flier.apis.FeatureApi
import com.prinevia.flier.models.feature.Feature
import com.prinevia.flier.models.feature.ReturnFeatureList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeatureItemBuilder {

    /**
     * These are the three row kinds held in `items`: one feature, two features side by side, or an
     * empty placeholder row.
     */
    sealed class FeatureItem {
        class SingleFeatureItem(val feature: Feature) : FeatureItem()
        class FeaturePairItem(val feature1: Feature, val feature2: Feature) : FeatureItem()
        class PlaceholderItem : FeatureItem()
    }

    /**
     * This list is read directly by callers and is mutated only inside the `flatMap` of
     * `loadItems`, so its contents change only on a successful response.
     */
    val items = ArrayList<FeatureItem>()

    @SuppressLint("CheckResult")
    fun loadItems(): Observable<Boolean> {
        // The first two arguments are the type "full" and page 1, in the same order
        // `FeatureListLoader` passes type and page.
        return FeatureApi().createFeatureService().getFeatureList("full", 1, 12)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response: ReturnFeatureList ->
                if (response.result) {
                    // Clearing first makes each successful load replace the rows instead of adding
                    // to the rows of an earlier call.
                    this@FeatureItemBuilder.items.clear()
                    // The rows are built only when at least twelve features are present, because
                    // indices 0 to 11 are read. The rows use features 0+1, 2, 3, 4, 5, 6+7, 8, 9, 10 and 11.
                    if (response.features.size >= 12) {
                        // After the clear, each explicit index equals the current size, so these
                        // inserts behave as appends and yield rows 0 to 9 in order.
                        this@FeatureItemBuilder.items.add(
                            0,
                            FeaturePairItem(response.features[0], response.features[1])
                        )
                        this@FeatureItemBuilder.items.add(1, SingleFeatureItem(response.features[2]))
                        this@FeatureItemBuilder.items.add(2, SingleFeatureItem(response.features[3]))
                        this@FeatureItemBuilder.items.add(3, SingleFeatureItem(response.features[4]))
                        this@FeatureItemBuilder.items.add(4, SingleFeatureItem(response.features[5]))
                        this@FeatureItemBuilder.items.add(
                            5,
                            FeaturePairItem(response.features[6], response.features[7])
                        )
                        this@FeatureItemBuilder.items.add(6, SingleFeatureItem(response.features[8]))
                        this@FeatureItemBuilder.items.add(7, SingleFeatureItem(response.features[9]))
                        this@FeatureItemBuilder.items.add(8, SingleFeatureItem(response.features[10]))
                        this@FeatureItemBuilder.items.add(9, SingleFeatureItem(response.features[11]))
                    }
                    // Five placeholders are appended on every success. That gives fifteen items
                    // for a full response and five for an empty or shorter one.
                    this@FeatureItemBuilder.items.add(PlaceholderItem())
                    this@FeatureItemBuilder.items.add(PlaceholderItem())
                    this@FeatureItemBuilder.items.add(PlaceholderItem())
                    this@FeatureItemBuilder.items.add(PlaceholderItem())
                    this@FeatureItemBuilder.items.add(PlaceholderItem())
                }
                // The flag is emitted whether or not the rows were rebuilt, so subscribers must
                // check it before trusting `items`.
                Observable.just(response.result)
            }
    }
}
