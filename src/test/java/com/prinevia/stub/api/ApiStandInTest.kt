/*
 * Talks to ApiStandIn over real HTTP with OkHttp. startServer keeps the base address for call,
 * which sends the two key headers, posts the form when one is given, and returns the status with
 * the parsed JSON body. The first test registers, logs in with the same encoded password, then
 * uses the returned api_key and api_secret to read and post user info, spending the one-time
 * token. The second test checks the error shape: result false and an error code, both for an
 * unknown login and for info asked without a user's keys.
 */
package com.prinevia.stub.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.util.Base64

class ApiStandInTest {

    companion object {
        lateinit var base: String
        private val client = OkHttpClient()

        @BeforeClass @JvmStatic fun startServer() { base = ApiStandIn.start() }
        @AfterClass @JvmStatic fun stopServer() { ApiStandIn.stop() }
    }

    /** The app's password encoding (Base64 with line end, then ROT13), as its login code sends it. */
    private fun encode(pw: String) = (Base64.getEncoder().encodeToString(pw.toByteArray()) + "\n").map {
        // Each letter moves 13 places within its case, so 'a' becomes 'n' and 'N' becomes 'A'.
        // Digits, '+', '/', '=' and the added newline pass through unchanged.
        when (it) { in 'a'..'z' -> 'a' + (it - 'a' + 13) % 26; in 'A'..'Z' -> 'A' + (it - 'A' + 13) % 26; else -> it }
    }.joinToString("")

    private fun call(path: String, key: String, secret: String, form: Map<String, String>? = null): Pair<Int, JsonObject> {
        val b = Request.Builder().url(base + path).header("FLIER-API-KEY", key).header("FLIER-API-SECRET", secret)
        form?.let { f -> b.post(FormBody.Builder().apply { f.forEach { (k, v) -> add(k, v) } }.build()) }
        // use closes the response; body() is taken as non-null, and asJsonObject throws if the
        // body is not a JSON object.
        client.newCall(b.build()).execute().use { return it.code() to JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    @Test
    fun registerLoginInfoRoundTrip() {
        val app = "YOUR_API_KEY" to "YOUR_API_SECRET"
        val (rc, reg) = call("/v3/user/regist", app.first, app.second,
            mapOf("email" to "round@example.com", "password" to encode("secret-1"), "name" to "Round"))
        assertEquals(200, rc)
        assertTrue(reg["result"].asBoolean)

        val (lc, login) = call("/v3/user/login", app.first, app.second, mapOf("email" to "round@example.com", "password" to encode("secret-1")))
        assertEquals(200, lc)
        val user = login.getAsJsonObject("user")
        assertEquals(reg.getAsJsonObject("user")["id"].asInt, user["id"].asInt)
        val key = user["api_key"].asString; val secret = user["api_secret"].asString

        val (ic, info) = call("/v3/user/info", key, secret)
        assertEquals(200, ic)
        assertEquals("round@example.com", info["email"].asString)
        assertEquals(1, info.getAsJsonObject("plan")["id"].asInt)

        val (pc, posted) = call("/v3/user/info", key, secret, mapOf("token" to info["token"].asString, "introduction" to "Hello"))
        assertEquals(200, pc)
        assertNotEquals(info["token"].asString, posted["token"].asString)
        // the one-time token is spent
        assertEquals(403, call("/v3/user/info", key, secret, mapOf("token" to info["token"].asString, "name" to "X")).first)
        // The info read back shows the first post's introduction, so that post took effect.
        assertEquals("Hello", call("/v3/user/info", key, secret).second["introduction"].asString)
    }

    @Test
    fun errorAnswerShape() {
        val (wc, wrong) = call("/v3/user/login", "YOUR_API_KEY", "YOUR_API_SECRET", mapOf("email" to "nobody@example.com", "password" to encode("x")))
        assertEquals(404, wc)
        assertFalse(wrong["result"].asBoolean)
        assertEquals(904, wrong.getAsJsonObject("error")["code"].asInt)
        assertTrue(wrong.getAsJsonObject("error")["message"].asString.isNotEmpty())

        val (nc, notIn) = call("/v3/user/info", "YOUR_API_KEY", "YOUR_API_SECRET")
        assertEquals(401, nc)
        assertEquals(905, notIn.getAsJsonObject("error")["code"].asInt)
    }
}
