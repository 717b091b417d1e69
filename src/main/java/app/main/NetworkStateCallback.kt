/*
 * Reports internet reachability to a callback whenever a network appears, changes capabilities or
 * is lost.
 */
package app.main

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.util3.hasInternetConnection

class NetworkStateCallback(private val onStateChanged: (Boolean) -> Unit, private val context: Context) : ConnectivityManager.NetworkCallback()
{
    override fun onAvailable(network: Network)
    {
        super.onAvailable(network)
        // Every event re-queries hasInternetConnection on the context instead of reading the
        // network argument, so the same value may be reported several times in a row.
        onStateChanged(context.hasInternetConnection())
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    )
    {
        super.onCapabilitiesChanged(network, networkCapabilities)
        onStateChanged(context.hasInternetConnection())
    }

    override fun onLost(network: Network)
    {
        super.onLost(network)
        onStateChanged(context.hasInternetConnection())
    }
}
