/*
 * Hosts either the email registration fragment or the email login fragment, chosen by the Usage
 * value that createIntent puts in the intent. onCreate inflates the layout and sets up the toolbar
 * title and back button for that usage. It then makes sure the shared login container exists, and
 * only after that adds the fragment, since the login fragment reads loginContainer while creating
 * its view.
 */
package com.prinevia.flier.activities.tutorial.email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.prinevia.flier.App
import com.prinevia.flier.R
import com.prinevia.flier.activities.tutorial.AuthBaseFragment
import com.prinevia.flier.binding.EmailRegisterAndLoginBinding
import com.prinevia.flier.binding.ToolbarBinding
import com.prinevia.flier.di.LoginHolder

class EmailRegisterAndLoginActivity : AppCompatActivity() {
    private lateinit var toolbarBinding: ToolbarBinding
    /**
     * Public so the hosted fragment can take its view model from it; set in onCreate by
     * initLoginContainer.
     */
    lateinit var loginContainer: LoginHolder

    enum class Usage {
        REGISTER, LOGIN
    }

    private fun initLoginContainer() {
        // A link can open this screen without the tutorial, which makes the login container, so
        // it is made here as the tutorial makes it. This must run before the fragment's
        // onCreateView reads loginContainer.
        loginContainer = App.instance().loginHolder ?: LoginHolder(App.instance().login).also { App.instance().loginHolder = it }
    }

    private fun setupToolbar(it: Usage) {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        toolbarBinding.backButton.visibility = View.VISIBLE
        toolbarBinding.itemNotification.visibility = View.GONE
        toolbarBinding.toolbarLogo.visibility = View.GONE

        toolbarBinding.toolbar.setContentInsetsAbsolute(0, 0)
        toolbarBinding.toolbarTitle.text = when(it) {
            Usage.LOGIN -> getString(R.string.login)
            Usage.REGISTER -> getString(R.string.register)
        }

        toolbarBinding.backButton.setOnClickListener {
            // The back button returns RESULT_CANCELED with the launching intent as data, so a
            // caller waiting for a result sees a cancel.
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
        * Set different title for Email Login/Register:
        *  read the usage extra from the intent, then update the title
        */
        val binding = EmailRegisterAndLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbarBinding = binding.toolbar
        // A missing or non-Usage extra makes this cast throw, and the activity fails to start.
        val usage = intent.getSerializableExtra(usageExtraKey) as Usage
        setupToolbar(usage)

        initLoginContainer()

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation; replace clears anything already in the container.
        if (savedInstanceState == null) {
            val fragment: AuthBaseFragment = if (usage == Usage.REGISTER) EmailRegisterFragment.newInstance() else EmailLoginFragment.newInstance()
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    companion object Launcher {
        val usageExtraKey: String = "usage"

        fun createIntent(context: Context, usage: Usage): Intent {
            val intent = Intent(context, EmailRegisterAndLoginActivity::class.java)
            intent.putExtra(usageExtraKey, usage)
            return intent
        }
    }
}
