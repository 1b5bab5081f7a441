package com.prinevia.flier.activities.summary

import com.prinevia.flier.utils.LoggerHolder

/**
 * Failures posting the read percent are only logged verbosely; nothing is retried.
 */
internal object PostPercentErrorHandler : h.a.s.d_2<Throwable> {
  override fun a(throwable: Throwable) {
    LoggerHolder.logger().verbose("postSummaryPercent: ${throwable.localizedMessage}")
  }
}
