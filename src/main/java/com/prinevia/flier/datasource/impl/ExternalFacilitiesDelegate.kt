/*
 * Answers ConnectionStatus.isConnected by passing through the injected Connectable's isReady, so
 * the connection check follows whichever readiness source is supplied.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.data.billing.source.Connectable
import com.prinevia.flier.data.billing.source.ConnectionStatus

class ExternalFacilitiesDelegate(
    private val AppLocalPreference: Connectable
) : ConnectionStatus {
    override fun isConnected(): Boolean {
        return AppLocalPreference.isReady()
    }

}
