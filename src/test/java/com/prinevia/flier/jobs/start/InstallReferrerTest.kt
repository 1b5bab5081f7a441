package com.prinevia.flier.jobs.start

import com.android.installreferrer.api.InstallReferrerClient
import com.prinevia.flier.apis.BaseApi
import com.prinevia.stub.api.ApiStandIn
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: the App's first start reports the store's install referrer (POST /v3/user/referrer/install). */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {
    companion object {
        @JvmStatic @BeforeClass
        fun apiStandInAndAStoreReferrer() {
            System.setProperty(BaseApi.BASE_URL_PROPERTY, ApiStandIn.start())
            InstallReferrerClient.setReferrerForTest("utm_source=news&utm_medium=mail")
        }

        @JvmStatic @AfterClass
        fun noReferrer() = InstallReferrerClient.setReferrerForTest(null)
    }

    @Test
    fun firstStartReportsTheInstallWithMediumAndSource() {
        // Referrer mail/news becomes "Mail/News": medium first, each part capitalized.
        val report = "install" to "Mail/News"
        Screens.until { ApiStandIn.withState { report in it.installs } }
        assertTrue(ApiStandIn.withState { it.installs.toList() }.toString(), ApiStandIn.withState { report in it.installs })
    }
}
