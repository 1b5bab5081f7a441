/*
 * Turns connectivity callbacks into one Boolean for an optional listener. Each time a network is
 * gained or lost, it asks ConnectivityManager whether that network carries Wi-Fi and passes the
 * answer on. setListener can set or clear the listener at any time; with none set, events are only
 * logged.
 */
package com.prinevia.flier.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.prinevia.flier.utils.LoggerHolder

class WifiNetworkCallback(
    private val context: Context
) : ConnectivityManager.NetworkCallback() {
    private var listener: ((Boolean) -> Unit)? = null

    private fun isWifiNetwork(network: Network): Boolean {
        val networkCapabilities = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            .let { it as ConnectivityManager }
            .getNetworkCapabilities(network)
        // Null capabilities, as for a network the system does not know, count as not Wi-Fi.
        return networkCapabilities
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    }

    fun setListener(listener: ((Boolean) -> Unit)?) {
        this.listener = listener
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        val isWifi = isWifiNetwork(network)
        LoggerHolder.logger.logVerbose("isWifi: $isWifi")
        listener?.invoke(isWifi)
    }

    /**
     * Sends the same Wi-Fi check as onAvailable, so the listener gets a Boolean but is not told
     * whether the network was gained or lost.
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        val isWifi = isWifiNetwork(network)
        LoggerHolder.logger.logVerbose("isWifi: $isWifi")
        listener?.invoke(isWifi)
    }
}
