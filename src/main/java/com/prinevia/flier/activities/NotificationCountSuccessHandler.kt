/*
 * Accepts the my-page stat flag and does nothing; MypageStatMapper has already stored the stats.
 */
package com.prinevia.flier.activities

import io.reactivex.functions.Consumer

internal object NotificationCountSuccessHandler : Consumer<Boolean> {
    override fun accept(t: Boolean) {
    }
}
