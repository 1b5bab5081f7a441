/*
 * Asks the app-wide external facility use case which facility screen to show. For a connect or
 * disconnect result, it opens ExternalFacilityActivity from the given context. The call suspends
 * while the use case works out the display type.
 */
package com.prinevia.flier.utils

import android.content.Context
import android.content.Intent
import com.prinevia.flier.App
import com.prinevia.flier.activities.facility.ExternalFacilityActivity
import com.prinevia.flier.usecase.FacilityDisplayType

class FacilityActivityLauncher(
    private val context: Context
) {
    private suspend fun getDisplayType(forceUpdate: Boolean): FacilityDisplayType {
        val displayType = App.getInstance().externalFacilityUseCase.getFacilityDisplayType(
            forceUpdate
        )
        logger.logVerbose("displayType: $displayType")
        return displayType
    }

    suspend fun startExternalFacilityActivity(forceUpdate: Boolean) {
        val displayType = this.getDisplayType(forceUpdate)
        // Any other display type is ignored, so the call then opens nothing.
        if (displayType == FacilityDisplayType.CONNECT || displayType == FacilityDisplayType.DISCONNECT) {
            val intent = ExternalFacilityActivity.newIntent(
                this.context,
                displayType
            )
            // NEW_TASK lets a non-Activity context start the screen, and NO_HISTORY keeps it out
            // of the back stack once the user leaves it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_NO_HISTORY
            this.context.startActivity(intent)
        }
    }
}
