/*
 * Checks under Robolectric that generated data binding classes carry a set variable into the
 * inflated view. It also checks that an included layout's binding sits inside its container and
 * that its changes show up as pending work on the parent binding. Both tests inflate with no
 * parent and call executePendingBindings before reading views, because set values reach views only
 * when pending bindings run.
 */
package com.prinevia.flier.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.prinevia.flier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {

    /**
     * Built from the application Robolectric makes for the running test; JUnit creates a new test
     * instance per test, so each test gets its own inflater.
     */
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun variableSetShowsInBoundView() {
        val binding: UpgradeCheckBinding =
            DataBindingUtil.inflate(inflater, R.layout.upgrade_silver_course_cell, null, false)
        // Setting the variable only schedules the change; without executePendingBindings the
        // TextView would still hold the layout's own text.
        binding.setTitle("Silver course")
        binding.executePendingBindings()

        // Relies on the title being the root ViewGroup's first child; any other first child fails
        // this cast.
        val title = (binding.root as ViewGroup).getChildAt(0) as TextView
        assertEquals("Silver course", title.text.toString())
    }

    @Test
    fun includedLayoutIsBoundIntoItsSlotAndRebindsThroughItsContainer() {
        val binding: SubscriptionPurchaseBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_purchase, null, false)
        // Flushes the initial bindings so the pending flag starts false and the next assertion
        // reflects only the variable set below.
        binding.executePendingBindings()
        val buttonCell = binding.upgradeButton
        assertSame(binding.container, buttonCell.root.parent)

        // The return value of setVariable, which says whether the binding knows the id, is
        // ignored.
        buttonCell.setVariable(9, false) // enabled
        // The included binding's change counts as pending on the parent, so the container binding
        // reports it too.
        assertTrue(binding.hasPendingBindings())
        buttonCell.executePendingBindings()
        // Running only the child's bindings clears the parent's pending state as well.
        assertFalse(binding.hasPendingBindings())
    }
}
