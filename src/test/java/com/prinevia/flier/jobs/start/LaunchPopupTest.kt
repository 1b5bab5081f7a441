package com.prinevia.flier.jobs.start

import com.prinevia.flier.start.AgainstStandIn
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.prinevia.flier.R
import com.prinevia.flier.start.AppStart
import com.prinevia.flier.start.AppStart.Companion.settle
import com.prinevia.flier.widget.SrpReleaseDialog
import com.prinevia.stub.api.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 3: the SRP release dialog a logged-in start shows: guideline consent, name and SRP id, openness, search, done. */
@RunWith(RobolectricTestRunner::class)
class LaunchPopupTest : AgainstStandIn() {

    /**
     * Taps a view of the dialog by id, then settles [ms], 300 by default.
     */
    private fun Dialog.tap(id: Int, ms: Long = 300) = AppStart.tap(findViewById<View>(id), ms)

    @Test
    fun releaseDialogRunsThroughEveryStepToTheConfiguredAccount() {
        val user = Screens.loggedIn()
        AppStart.launch()
        val dialog = ShadowDialog.getLatestDialog() as SrpReleaseDialog
        // The three intro pages each need their next button before the guideline step.
        dialog.tap(R.id.topNextButton); dialog.tap(R.id.function1NextButton); dialog.tap(R.id.function2NextButton)
        dialog.tap(R.id.guidelineAgreeButton)
        Screens.until { ApiStandIn.withState { user.isConfirmed } }
        assertTrue(ApiStandIn.withState { user.isConfirmed })
        dialog.tap(R.id.configTopStartButton)
        // The form checks the present id first, then each typed id (GET /v3/user/check/srp_id).
        val caution = dialog.findViewById<TextView>(R.id.cautionNotUnique)
        val canUse = Screens.app.getString(R.string.user_id_can_use)
        Screens.until { caution.text.toString() == canUse }
        // nanoTime mod 10^8 keeps the id to "id" plus at most 8 digits.
        val srp = "id${System.nanoTime() % 100000000}"
        dialog.findViewById<TextView>(R.id.userName).text = "Named"
        dialog.findViewById<TextView>(R.id.srpId).text = srp
        // Clearing the caution means the next wait passes only on a fresh check of the typed id,
        // not on the earlier result.
        caution.text = ""
        Screens.until { caution.text.toString() == canUse }
        settle(300)
        dialog.tap(R.id.submitButton)
        Screens.until { ApiStandIn.withState { user.srpId } == srp }
        assertEquals("Named" to srp, ApiStandIn.withState { user.name to user.srpId })
        // The last steps: a closed profile, left out of the user search, then done.
        Screens.until { dialog.findViewById<View>(R.id.closeBtn) != null }
        dialog.tap(R.id.closeBtn); dialog.tap(R.id.opennessNextButton, 1000)
        Screens.until { dialog.findViewById<View>(R.id.cannotSearchBtn) != null }
        dialog.tap(R.id.cannotSearchBtn); dialog.tap(R.id.searchabilityNextButton, 1000)
        Screens.until { dialog.findViewById<View>(R.id.configDoneCloseText) != null }
        dialog.tap(R.id.configDoneCloseText, 1000)
        Screens.until { ApiStandIn.withState { user.isConfigured } }
        // The account must be closed and not searchable, as chosen, and configured.
        assertEquals(Triple(false, false, true), ApiStandIn.withState { Triple(user.isOpening, user.canSearch, user.isConfigured) })
        assertFalse(dialog.isShowing)
    }
}
