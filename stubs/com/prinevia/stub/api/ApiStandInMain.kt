// Stands in for the app's REST API server: starts ApiStandIn for the start command and prints its
// base URL. Port: first argument or the API_STAND_IN_PORT environment variable (default 0, any free).
package com.prinevia.stub.api

object ApiStandInMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.firstOrNull()?.toIntOrNull() ?: System.getenv("API_STAND_IN_PORT")?.toIntOrNull() ?: 0
        println(ApiStandIn.start(port))
        System.out.flush()
        Runtime.getRuntime().addShutdownHook(Thread { ApiStandIn.stop() })
        Thread.currentThread().join()
    }
}
