package app.main

import org.junit.Assert.assertEquals
import org.junit.Test

/** A posted ConnectionState reaches its handler once, however often it is delivered. */
class ForwardingObserverTest {

	@Test
	fun connectionStateIsHandledOnce() {
		val seen = mutableListOf<Any>()
		val observer = ForwardingObserver(0, { value: Any -> seen += value })
		val state = ConnectionState(ConnectionType.START)

		observer.onChanged(state)
		observer.onChanged(state)
		ForwardingObserver(0, { value: Any -> seen += value }).onChanged(state)

		assertEquals(listOf<Any>(ConnectionType.START), seen)
	}
}
