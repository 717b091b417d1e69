/*
 * Relays network changes to ConnectivityViewModel, posting true when a network becomes available
 * and false when one is lost.
 */
package app.main

import android.net.ConnectivityManager
import android.net.Network

class ConnectivityCallback(
	private val viewModel: ConnectivityViewModel
) : ConnectivityManager.NetworkCallback() {

	override fun onAvailable(network: Network) {
		viewModel.postValue(true)
	}

	override fun onLost(network: Network) {
		viewModel.postValue(false)
	}
}
