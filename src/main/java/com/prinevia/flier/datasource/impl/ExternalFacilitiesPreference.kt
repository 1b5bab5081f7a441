/*
 * Reports readiness from the stored boolean preference atExternalFacilities, read through
 * AppPrefs.accessor with false given as the default.
 */
package com.prinevia.flier.datasource.impl

import com.prinevia.flier.data.billing.source.Connectable
import com.prinevia.flier.utils.AppPrefs

class ExternalFacilitiesPreference : Connectable {
    override fun isReady(): Boolean {
        return AppPrefs.accessor.getBoolean("atExternalFacilities", false)
    }

}
