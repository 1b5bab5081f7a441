/*
 * Serves as an RxJava error consumer that only logs the failure's localized message at verbose
 * level, so errors from the read-percent post do not reach the caller.
 */
package com.prinevia.flier.activities.summary

import io.reactivex.functions.Consumer
import com.prinevia.flier.utils.LoggerHolder

internal object PostPercentErrorHandler : Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    LoggerHolder.logger().verbose("postSummaryPercent: ${throwable.localizedMessage}")
  }
}
