package app.main

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData

/**
 * ViewModel (as LiveData) that monitors network connectivity.
 *
 * Automatically registers and unregisters a [ConnectivityCallback] to update LiveData
 * with `true` when network capabilities are available or `false` when lost.
 *
 * This can be used to reactively observe connectivity changes in UI components
 * (e.g., showing a snack bar or disabling features when offline).
 *
 * @constructor Creates a ConnectivityViewModel using the provided [Context].
 */
class ConnectivityViewModel(
	context: Context
) : MutableLiveData<Boolean>() {

	private val connectivityManager: ConnectivityManager =
		context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

	/**
	 * A single instance, so the object unregistered in onInactive is the one registered in
	 * onActive.
	 */
	private val callback = ConnectivityCallback(this)

	/**
	 * Registers only while observers are active; every onActive is paired with the unregister in
	 * onInactive.
	 */
	override fun onActive() {
		super.onActive()
		val request = NetworkRequest.Builder()
			.apply {
				addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
				// Transport types are alternatives: a network with internet capability and any one
				// of them matches.
				addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
				addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
				addTransportType(NetworkCapabilities.TRANSPORT_VPN)
				addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
			}
			.build()

		connectivityManager.registerNetworkCallback(request, callback)
	}

	override fun onInactive() {
		super.onInactive()
		connectivityManager.unregisterNetworkCallback(callback)
	}
}
