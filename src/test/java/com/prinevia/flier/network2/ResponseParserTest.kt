/*
 * Feeds Retrofit responses built by hand to ResponseParser.toResult and checks the Result it
 * returns. An error response keeps its HTTP status as the failure code and its JSON error object
 * as the body. A success keeps its body, and an empty error body gives a failure with a null body.
 */
package com.prinevia.flier.network2

import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // App is still out of the build
class ResponseParserTest {

    private val json = MediaType.get("application/json")

    @Test
    fun apiErrorBodyBecomesFailureWithItsCode() {
        val body = ResponseBody.create(json, """{"result":false,"error":{"code":903,"message":"wrong password"}}""")
        val result = ResponseParser.toResult(Response.error<String>(400, body))

        val failure = result as Result.Failure
        // The HTTP status, 400, is kept apart from the API's own error code in the body.
        assertEquals(400, failure.code)
        assertEquals(ApiErrorCode.ERROR_PASSWORD_UNMATCH.code, failure.body!!.error.code)
        assertEquals("wrong password", failure.body!!.error.message)
    }

    @Test
    fun successKeepsBodyAndEmptyErrorBodyGivesNoBody() {
        assertEquals(Result.Success("ok"), ResponseParser.toResult(Response.success("ok")))

        val failure = ResponseParser.toResult(Response.error<String>(500, ResponseBody.create(json, ""))) as Result.Failure
        assertNull(failure.body)
    }
}
