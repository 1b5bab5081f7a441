/*
 * Logs the sentiment of a closed popup; usable wherever a (Sentiment) -> Unit callback is
 * expected.
 */
package com.prinevia.flier.activities.top

import com.prinevia.flier.extensions.Sentiment
import com.prinevia.flier.utils.logger

object PopupClosedLogger : (Sentiment) -> Unit {
    override fun invoke(type: Sentiment) {
        logger.log("closed popup, type: $type")
    }
}
