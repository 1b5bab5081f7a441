package com.prinevia.flier.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.prinevia.flier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // App is still out of the build
class DataBindingTest {

    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Before
    fun mapperInBuild() {
        // DataBinderMapperImpl names every binding, some of which come in with the big cycle only
        assumeTrue(runCatching { Class.forName("com.prinevia.flier.DataBinderMapperImpl") }.isSuccess)
    }

    @Test
    fun variableSetShowsInBoundView() {
        val binding: UpgradeCheckBinding =
            DataBindingUtil.inflate(inflater, R.layout.upgrade_silver_course_cell, null, false)
        binding.setTitle("Silver course")
        binding.executePendingBindings()

        val title = (binding.root as ViewGroup).getChildAt(0) as TextView
        assertEquals("Silver course", title.text.toString())
    }

    @Test
    fun includedLayoutIsBoundIntoItsSlotAndRebindsThroughItsContainer() {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_purchase, null, false)
        binding.executePendingBindings()
        val buttonCell = binding.javaClass.getField("purchaseOptions").get(binding) as ButtonCellBinding
        val container = binding.javaClass.getField("container").get(binding) as LinearLayout
        assertSame(container, buttonCell.root.parent)

        buttonCell.setVariable(9, false) // enabled
        assertTrue(binding.hasPendingBindings())
        buttonCell.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }
}
