/*
 * Starts SplashActivity with a launcher intent, builds the MainActivity it asks for, and checks
 * where the start goes next. When logged out, MainActivity starts TutorialActivity. With a user
 * added to ApiStandIn, its key and secret saved and tutorial_done set, no tutorial starts and a
 * visible TopFragment is shown.
 */
package com.prinevia.flier.start

import android.content.Intent
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.activities.SplashActivity
import com.prinevia.flier.activities.top.TopFragment
import com.prinevia.flier.activities.tutorial.TutorialActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.utils.Prefs
import com.prinevia.stub.api.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartPathTest : AgainstStandIn() {

    private fun mainFromLauncher(): MainActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val toMain = shadowOf(splash).nextStartedActivity
        // Fails early, before building it, if the splash screen asked for anything other than
        // MainActivity.
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        // Settling for 1.5 seconds lets MainActivity's background work run before the caller looks
        // at what it started.
        return Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get().also { AppStart.settle(1500) }
    }

    @Test
    fun loggedOutStartOpensTheTutorial() {
        val main = mainFromLauncher()
        assertEquals(TutorialActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggedInStartShowsTheTopTab() {
        val user = ApiStandIn.withState { it.addUser("path@example.com", "password123", "path") }
        PrefsHolder.saveKeyAndSecret(user.key, user.secret)
        Prefs.preferences.edit().putBoolean("tutorial_done", true).commit() // as the tutorial's last page leaves it
        val main = mainFromLauncher()
        // With no next activity, the chain gives null, which also passes.
        assertFalse(shadowOf(main).nextStartedActivity?.component?.className == TutorialActivity::class.java.name)
        assertTrue(main.supportFragmentManager.fragments.any { it is TopFragment && it.isVisible })
    }
}
