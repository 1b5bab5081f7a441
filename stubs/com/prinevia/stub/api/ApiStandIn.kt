// Stands in for the app's REST API server: an okhttp MockWebServer on the loopback address whose
// Dispatcher answers every /v3 endpoint the app calls from the in-memory StandInState.
package com.prinevia.stub.api

import com.google.gson.GsonBuilder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder

class ApiError(val status: Int, val code: Int, message: String) : RuntimeException(message)

class Req(val method: String, val path: String, val query: Map<String, String>, val form: Map<String, List<String>>,
          val key: String?, val secret: String?) {
    var user: User? = null
    fun q(name: String) = query[name]
    fun qi(name: String, def: Int) = query[name]?.toIntOrNull() ?: def
    fun f(name: String) = form[name]?.lastOrNull()
    fun fb(name: String) = f(name)?.let { it == "true" || it == "1" }
    fun fi(name: String) = f(name)?.toIntOrNull()
    fun me(): User = user ?: throw ApiError(401, 905, "not logged in")
}

object ApiStandIn {
    private var server: MockWebServer? = null
    /** The run's state; tests may read it or seed it (under synchronized(ApiStandIn)). */
    @JvmStatic lateinit var state: StandInState
        private set
    @JvmStatic var baseUrl: String = ""
        private set
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    /** Starts on 127.0.0.1 and the given port (0: any free one); answers the base URL, no slash at the end. */
    @JvmStatic @JvmOverloads @Synchronized
    fun start(port: Int = 0): String {
        server?.let { return baseUrl }
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        s.start(InetAddress.getByName("127.0.0.1"), port)
        baseUrl = "http://127.0.0.1:${s.port}"
        state = load()
        server = s
        return baseUrl
    }

    private fun load(): StandInState {
        val text = ApiStandIn::class.java.getResourceAsStream("catalogue.json")!!.reader(Charsets.UTF_8).readText()
        return StandInState(text.replace("{base}", baseUrl), baseUrl)
    }

    /** Fresh state from the catalogue, at the same address. */
    @JvmStatic @Synchronized
    fun reset() { state = load() }

    /** Runs block on the run's state under the server's lock, for a test to seed or read it. */
    @JvmStatic
    fun <T> withState(block: (StandInState) -> T): T = synchronized(this) { block(state) }

    /** Makes the store "verify" a purchase token for a product: only a test's own call does this. */
    @JvmStatic
    fun verifyPurchase(token: String, productId: String) { withState { it.verifiedPurchases[token] = productId } }

    @JvmStatic @Synchronized
    fun stop() {
        server?.shutdown(); server = null; baseUrl = ""
    }

    private fun answer(r: RecordedRequest): MockResponse {
        val url = r.requestUrl
        val query = url.queryParameterNames().associateWith { url.queryParameter(it) ?: "" }
        val form = linkedMapOf<String, MutableList<String>>()
        val body = r.body.readUtf8()
        if ((r.getHeader("Content-Type") ?: "").startsWith("application/x-www-form-urlencoded")) {
            body.split('&').filter { it.isNotEmpty() }.forEach {
                val kv = it.split('=', limit = 2)
                form.getOrPut(URLDecoder.decode(kv[0], "UTF-8")) { mutableListOf() } += URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
        }
        val req = Req(r.method ?: "GET", url.encodedPath(), query, form, r.getHeader("FLIER-API-KEY"), r.getHeader("FLIER-API-SECRET"))
        return try {
            synchronized(this) {
                val out = Routes(state, req).handle()
                if (out is Raw) MockResponse().setHeader("Content-Type", out.type).setBody(okio.Buffer().write(out.bytes))
                else {
                    @Suppress("UNCHECKED_CAST")
                    val map = LinkedHashMap<String, Any?>().apply { put("result", true); putAll(out as Map<String, Any?>) }
                    json(200, map)
                }
            }
        } catch (e: ApiError) {
            json(e.status, mapOf("result" to false, "error" to mapOf("code" to e.code, "message" to e.message)))
        } catch (e: Exception) {
            json(500, mapOf("result" to false, "error" to mapOf("code" to 899, "message" to e.toString())))
        }
    }

    private fun json(status: Int, body: Any) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))
}

class Raw(val type: String, val bytes: ByteArray)
