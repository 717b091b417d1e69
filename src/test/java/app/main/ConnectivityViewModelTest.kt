/*
 * Registers a ConnectivityViewModel observer and takes the one network callback it put on
 * Robolectric's shadow ConnectivityManager. The test invokes that callback by hand to fake a
 * network appearing and then vanishing.
 */
package app.main

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The connectivity monitor follows a network change while it is observed. */
@RunWith(RobolectricTestRunner::class)
class ConnectivityViewModelTest {

	@Test
	fun followsNetworkChangesWhileObserved() {
		val context = ApplicationProvider.getApplicationContext<Context>()
		val manager = context.getSystemService(ConnectivityManager::class.java)
		val model = ConnectivityViewModel(context)
		val seen = mutableListOf<Boolean>()
		val observer = Observer<Boolean> { seen += it }

		model.observeForever(observer)
		// single() fails unless observing registered exactly one callback.
		val callback = shadowOf(manager).networkCallbacks.single()
		val network = ShadowNetwork.newInstance(1)
		callback.onAvailable(network)
		// Idling after each callback lets a value posted to the main thread reach the observer, so
		// seen ends as exactly true then false.
		shadowOf(Looper.getMainLooper()).idle()
		callback.onLost(network)
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(listOf(true, false), seen)

		model.removeObserver(observer)
		assertTrue(shadowOf(manager).networkCallbacks.isEmpty())
	}
}
