/*
 * Hosts the facility connect or disconnect flow. It reads the display type from the launch intent,
 * sets the toolbar title, builds a new ExternalFacilityHolder and places a ConnectFacilityFragment
 * in its container. The holder is built before the fragment transaction is committed because the
 * fragment's view fetches its view model from externalFacilityContainer. The fragment later calls
 * navigateToMain or finish when the view model reports a result.
 */
package com.prinevia.flier.activities.facility

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.prinevia.flier.App
import com.prinevia.flier.R
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.binding.ExternalFacilityBinding
import com.prinevia.flier.binding.ToolbarBinding
import com.prinevia.flier.di.ExternalFacilityHolder
import com.prinevia.flier.usecase.FacilityDisplayType
import com.prinevia.flier.utils.LoggerHolder

class ExternalFacilityActivity : AppCompatActivity() {

    private lateinit var toolbarBinding: ToolbarBinding
    lateinit var externalFacilityContainer: ExternalFacilityHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ExternalFacilityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbarBinding = binding.toolbar

        // Intents that were not built by newIntent lack this extra, and the cast then fails.
        val displayType = intent.getSerializableExtra("extra_display_type_connection")
                as FacilityDisplayType
        LoggerHolder.logger.logVerbose("displayType: $displayType")

        val title = titleFor(displayType)
        setupToolbar(title)
        initExternalFacilityContainer()
        val fragment = ConnectFacilityFragment.newInstance(displayType)
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, fragment)
            .commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Ask MainActivity to finish the app as well
        val intent = Intent(this@ExternalFacilityActivity, MainActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is brought forward and
        // gets this action as a new intent instead of being created again.
        intent.action = "com.prinevia.flieraction_finish_app"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }


    /**
     * Both supported types share one title. Any other value throws, which stops onCreate.
     */
    private fun titleFor(displayType: FacilityDisplayType): String {
        return when (displayType) {
            FacilityDisplayType.CONNECT, FacilityDisplayType.DISCONNECT ->
                getString(R.string.connect_facility_title)
            else -> throw IllegalArgumentException("Accepts only specified values")
        }
    }

    private fun initExternalFacilityContainer() {
        val appContainer = App.init()
        // Replaces any holder left from an earlier launch, so each activity instance gets a new
        // holder wrapped around the app's facilityRepository.
        appContainer.externalFacilityContainer = ExternalFacilityHolder(appContainer.facilityRepository)
        this.externalFacilityContainer = appContainer.externalFacilityContainer!!
    }

    /**
     * Hides the default title, back button, logo and notification item and removes the toolbar
     * insets. An empty title keeps the layout's own text.
     */
    private fun setupToolbar(title: String) {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarBinding.backButton.visibility = View.GONE
        toolbarBinding.toolbarLogo.visibility = View.GONE
        toolbarBinding.itemNotification.visibility = View.GONE
        toolbarBinding.toolbar.setContentInsetsAbsolute(0, 0)
        if (title.isNotEmpty()) {
            toolbarBinding.toolbarTitle.text = title
        }
    }

    companion object {
        /**
         * Launch the activity through this method, because onCreate needs the display type extra
         * under this key.
         */
        fun newIntent(context: Context, displayType: FacilityDisplayType): Intent {
            val intent = Intent(context, ExternalFacilityActivity::class.java)
            intent.putExtra("extra_display_type_connection", displayType)
            return intent
        }
    }

    fun navigateToMain() {
        val intent = Intent(this@ExternalFacilityActivity, MainActivity::class.java)
        // Removes any activities above an existing MainActivity, including this one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }
}
