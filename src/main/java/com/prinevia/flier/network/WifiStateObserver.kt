/*
 * Watches Wi-Fi and cellular networks and, for each event its callback reports, launches a
 * main-thread coroutine that hands the Wi-Fi flag to FacilityActivityLauncher. Calls must come in
 * order: initJob before any event arrives, since coroutineContext reads the lateinit job, then
 * registerNetworkCallback. cancelJob stops launched work, and unregisterNetworkCallback detaches
 * the callback. After cancelJob, events launch nothing until initJob installs a fresh Job.
 */
package com.prinevia.flier.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.prinevia.flier.utils.FacilityActivityLauncher
import com.prinevia.flier.utils.LoggerHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WifiStateObserver(
    private val context: Context,
    private val facilityActivityLauncher: FacilityActivityLauncher
) : CoroutineScope {
    private lateinit var job: Job

    // Each observer has its own callback, so it unregisters only the one it registered.
    private val networkCallback: WifiNetworkCallback

    /**
     * Rebuilt on each read, so launches always use the current job; reading it before initJob
     * throws UninitializedPropertyAccessException.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    init {
        networkCallback = WifiNetworkCallback(context)
        networkCallback.setListener {
            LoggerHolder.logger.logVerbose("isWifi: $it")
            launch {
                facilityActivityLauncher.startExternalFacilityActivity(it)
            }
        }
    }

    fun cancelJob() {
        LoggerHolder.logger.logVerbose("before cancel job: $job")
        this.job.cancel()
        LoggerHolder.logger.logVerbose("after cancelled job: $job")
    }

    fun initJob() {
        this.job = Job()
        LoggerHolder.logger.logVerbose("initialized job: $job")
    }

    fun registerNetworkCallback() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            .let { it as ConnectivityManager }
        // Either transport matches the request, so events arrive for Wi-Fi and cellular networks
        // alike, and the listener's flag tells which kind it was.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // ConnectivityManager rejects a callback that is already registered, so this must not run
        // twice without unregisterNetworkCallback in between.
        connectivityManager.requestNetwork(networkRequest, networkCallback)
    }

    /**
     * Unregisters this observer's callback, so it should pair with registerNetworkCallback on this
     * observer.
     */
    fun unregisterNetworkCallback() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            .let { it as ConnectivityManager }
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    companion object
}
