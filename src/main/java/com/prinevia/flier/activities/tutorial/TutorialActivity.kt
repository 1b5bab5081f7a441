/*
 * Shows a swipeable tutorial whose page count and final pages are chosen by the PageType passed in
 * the intent extra. TutorialPagerAdapter builds each page from that type and its position. A
 * page-change listener records first-tutorial completion in Prefs when the last page is selected.
 * Fragments drive the flow through goToNextPage and the open methods. onActivityResult forwards
 * login results to the Twitter helper of a hosted SelectLoginFragment, and back presses are
 * swallowed.
 */
package com.prinevia.flier.activities.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.prinevia.flier.App
import com.prinevia.flier.activities.inquiry.InquiryFormActivity
import com.prinevia.flier.activities.tutorial.email.EmailRegisterAndLoginActivity
import com.prinevia.flier.binding.ActivityTutorialBinding
import com.prinevia.flier.di.LoginHolder
import com.prinevia.flier.extensions.sendLogEvent
import com.prinevia.flier.utils.LoggerHolder.logger
import com.prinevia.flier.utils.Prefs

class TutorialActivity : AppCompatActivity() {
    enum class PageType {
        FIRST_TUTORIAL,
        PERMANENT_TUTORIAL,
        SELECT_LOGIN
    }

    private lateinit var binding: com.prinevia.flier.binding.ActivityTutorialBinding
    private lateinit var mPagerAdapter: PagerAdapter

    lateinit var loginContainer: LoginHolder
    lateinit var pageType: PageType

    companion object IntentFactory {
        fun createIntent(context: Context, pageType: PageType): Intent {
            return Intent(context, TutorialActivity::class.java).apply {
                // The enum is Serializable, and onCreate reads it back under the same key; an
                // intent built without this extra makes that cast throw.
                putExtra("key_from", pageType)
            }
        }
    }

    private class TutorialPagerAdapter(fm: FragmentManager, val pageType: PageType) : FragmentStatePagerAdapter(fm) {
        companion object {
            /**
             * For example, FIRST_TUTORIAL has 6 pages, PERMANENT_TUTORIAL has 4, and SELECT_LOGIN
             * has only the login page.
             */
            fun countPages(pageType: PageType) = when (pageType) {
                PageType.FIRST_TUTORIAL -> 6
                PageType.PERMANENT_TUTORIAL -> 4
                PageType.SELECT_LOGIN -> 1
            }
        }

        override fun getCount(): Int {
            return countPages(pageType)
        }

        /**
         * Traced layout: FIRST_TUTORIAL (6 pages) gives positions 0 to 3 as PageFragment 1 to 4,
         * position 4 as IntroFragment and position 5 as SelectLoginFragment. PERMANENT_TUTORIAL (4
         * pages) gives PageFragment 1 to 4, because both special branches fall back to a numbered
         * page. SELECT_LOGIN always returns SelectLoginFragment.
         */
        override fun getItem(position: Int): Fragment {
            if (pageType == PageType.SELECT_LOGIN) {
                return SelectLoginFragment.newInstance()
            }
            if (position == count - 1) {
                if (pageType == PageType.FIRST_TUTORIAL) {
                    return SelectLoginFragment.newInstance()
                }
                // PageFragment numbers are one-based, so position 3 of PERMANENT_TUTORIAL becomes
                // page 4.
                return PageFragment.newInstance(position + 1)
            }

            return when (position) {
                count - 2 -> {
                    if (pageType == PageType.FIRST_TUTORIAL) {
                        IntroFragment.newInstance()
                    } else {
                        PageFragment.newInstance(position + 1)
                    }
                }
                else -> PageFragment.newInstance(position + 1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initLoginContainer()

        // Must be read before the adapter is built, because the adapter's page count and layout
        // depend on it.
        pageType = intent.getSerializableExtra("key_from") as PageType
        mPagerAdapter = TutorialPagerAdapter(supportFragmentManager, pageType)
        binding.searchViewPager.adapter = mPagerAdapter
        binding.searchViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                logger.logVerbose("position:$position, pagerAdapterCount:${mPagerAdapter.count}")
                // Only the first tutorial's last page, position 5, marks completion; the other
                // page types never write these flags.
                if (position == mPagerAdapter.count - 1 && pageType == PageType.FIRST_TUTORIAL) {
                    // The tutorial_done guard keeps the completion flags and the
                    // tutorial_completion event from repeating while that preference stays true,
                    // even if the user swipes back and forth or reopens the tutorial.
                    if (!Prefs.getBoolean("tutorial_done", false)) {
                        Prefs.preferences.edit {
                            putBoolean("is_tutorial_confirmed", true)
                            putBoolean("tutorial_done", true)
                        }
                        logger.logVerbose("write tutorialDone, position: $position")

                        sendLogEvent("tutorial_completion")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Written on every creation, whatever the page type.
        Prefs.putBoolean("showSwipeHelp", true)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on the tutorial screens.
    }

    /**
     * Each onCreate replaces the app-wide loginHolder with a new LoginHolder around the current
     * login and keeps a non-null reference to it here.
     */
    private fun initLoginContainer() {
        App.appUserContainer.loginHolder = LoginHolder(App.appUserContainer.login)
        loginContainer = App.appUserContainer.loginHolder!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logger.logVerbose("request: $requestCode, result: $resultCode, data: $data")
        // Only the first SelectLoginFragment found is used. With no hosted login fragment, the
        // result is only logged.
        val list = supportFragmentManager.fragments.filterIsInstance<SelectLoginFragment>()
        if (list.isNotEmpty()) {
            // A null data intent is treated as a failed or cancelled login, so the helper restores
            // its session instead of handling a result.
            if (data == null) {
                logger.logVerbose("data is Null, failed or cancelled")
                val twitterHelper = list[0].twitterLogin.twitterHelper
                twitterHelper?.restoreSession()
            } else {
                logger.logVerbose("data exists, call twitterHelper onActivityResult")
                val twitterHelper = list[0].twitterLogin.twitterHelper
                twitterHelper?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun goToNextPage() {
        // On the last page this closes the tutorial; on any other page it moves forward exactly
        // one page.
        if (binding.searchViewPager.currentItem == mPagerAdapter.count - 1) {
            finish()
        } else {
            binding.searchViewPager.currentItem = binding.searchViewPager.currentItem + 1
        }
    }

    fun openLogin() {
        startActivity(EmailRegisterAndLoginActivity.createIntent(this@TutorialActivity, EmailRegisterAndLoginActivity.Usage.LOGIN))
    }

    fun openRegister() {
        startActivity(EmailRegisterAndLoginActivity.createIntent(this@TutorialActivity, EmailRegisterAndLoginActivity.Usage.REGISTER))
    }

    fun openInquiryForm() {
        startActivity(Intent(this@TutorialActivity, InquiryFormActivity::class.java))
    }
}
