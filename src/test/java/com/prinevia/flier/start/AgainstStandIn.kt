package com.prinevia.flier.start

import com.prinevia.flier.apis.BaseApi
import com.prinevia.stub.api.ApiStandIn
import org.junit.BeforeClass

/** Runs that start the app against the API stand-in on this machine: the app's base-URL setting points at it first. */
abstract class AgainstStandIn {
    companion object {
        @JvmStatic @BeforeClass
        fun apiStandIn() {
            System.setProperty(BaseApi.BASE_URL_PROPERTY, ApiStandIn.start())
        }
    }
}
