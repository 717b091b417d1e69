/*
 * Drives a CustomDynamicEntityDataSource through load, connect, feed events sent down a channel,
 * and disconnect, with a scripted feed provider. Each test builds a Feed whose flags make onLoad
 * or onConnect throw or hang. It then reads the outcome through the load result, the
 * connectionStatus flow, and the observation, entity and purge event flows. Each event flow is
 * collected before the events it expects are sent, and status is awaited with a five-second
 * timeout rather than read once.
 */
package com.sytenix.realtime

import com.sytenix.LoadStatus
import com.sytenix.data.Field
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.geometry.Point
import com.sytenix.realtime.CustomDynamicEntityDataSource.EntityFeedProvider
import com.sytenix.realtime.CustomDynamicEntityDataSource.FeedEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine
import app.survey.startPortalStandIn
import standin.portal.PortalServer

/** A custom dynamic entity data source loads, connects and hands its feed's observations and entities to its listeners. */
@RunWith(RobolectricTestRunner::class)
class DynamicEntityDataSourceTest {

	/**
	 * Scripted provider: onLoad throws a non-null loadFailure, onConnect throws a non-null
	 * connectFailure, and hangs makes onConnect suspend until it is cancelled. The test pushes
	 * feed events into the channel and reads disconnected afterwards.
	 */
	private class Feed(val loadFailure: Exception? = null, val connectFailure: Exception? = null, val hangs: Boolean = false,
		val fields: List<Field> = emptyList()) : EntityFeedProvider {
		/**
		 * Unlimited capacity, so send never suspends the test, even while nothing is collecting
		 * yet.
		 */
		val events = Channel<FeedEvent>(Channel.UNLIMITED)
		var disconnected = false
		/**
		 * Completed once onConnect has reached its hang, so a test can wait until a connection is
		 * really pending.
		 */
		val connecting = CompletableDeferred<Unit>()
		/**
		 * The first argument is the string "id", the same attribute key under which this test's
		 * observations carry their bus names.
		 */
		override suspend fun onLoad(): DynamicEntityDataSourceInfo = loadFailure?.let { throw it } ?: DynamicEntityDataSourceInfo("id", fields)
		override suspend fun onConnect() {
			connectFailure?.let { throw it }
			if (hangs) {
				connecting.complete(Unit)
				// Suspends until the coroutine is cancelled, which a disconnect does in the
				// pending-connection case below.
				awaitCancellation()
			}
		}
		override suspend fun onDisconnect() { disconnected = true }
		override fun getFeed() = events.receiveAsFlow()
	}

	@Before
	fun reset() = Engine.reset()

	/**
	 * Waits for the first status the predicate accepts, whether current or later, and fails with a
	 * timeout after 5000 ms instead of hanging the test.
	 */
	private suspend fun DynamicEntityDataSource.awaitStatus(test: (ConnectionStatus) -> Boolean) =
		withTimeout(5000) { connectionStatus.first(test) }

	@Test
	fun observationsOfTheFeedReachTheListener() = runBlocking {
		val feed = Feed()
		val source = CustomDynamicEntityDataSource(feed)
		source.load().getOrThrow()
		assertSame(LoadStatus.Loaded, source.loadStatus.value)

		// UNDISPATCHED runs the collector up to its first suspension right away, so it is
		// subscribed before connect and the sends. take(2) ends the collection after the second
		// observation.
		val received = async(start = CoroutineStart.UNDISPATCHED) { source.dynamicEntityObservationReceivedEvent.take(2).toList() }
		source.connect().getOrThrow()
		// A successful connect result is not taken as connected; the status flow is awaited before
		// anything is sent.
		source.awaitStatus { it == ConnectionStatus.Connected }
		feed.events.send(FeedEvent.NewObservation(Point(8.5, 47.3), mapOf("id" to "bus 1", "speed" to 12.5)))
		feed.events.send(FeedEvent.NewObservation(Point(8.6, 47.3), mapOf("id" to "bus 1", "speed" to 13.0)))
		assertEquals(2, withTimeout(5000) { received.await() }.size)

		source.disconnect().getOrThrow()
		source.awaitStatus { it == ConnectionStatus.Disconnected }
		// Only onDisconnect sets this, so it shows that disconnect reached the provider.
		assertTrue(feed.disconnected)
	}

	@Test
	fun failuresOfTheFeedProviderReachLoadAndConnectionStatus() = runBlocking {
		val refused = IllegalStateException("no feed")
		val unloadable = CustomDynamicEntityDataSource(Feed(loadFailure = refused))
		// load returns the exact exception thrown by onLoad, not a wrapper.
		assertSame(refused, unloadable.load().exceptionOrNull())
		assertTrue(unloadable.loadStatus.value is LoadStatus.FailedToLoad)

		val offline = java.io.IOException("offline")
		val unreachable = CustomDynamicEntityDataSource(Feed(connectFailure = offline))
		unreachable.load().getOrThrow()
		// connect still returns success when onConnect throws; the failure shows only as a Failed
		// status carrying that same exception.
		unreachable.connect().getOrThrow()
		assertSame(offline, (unreachable.awaitStatus { it is ConnectionStatus.Failed } as ConnectionStatus.Failed).connectionError)

		// A connection failure in the feed ends the connection with its cause.
		val feed = Feed()
		val dropping = CustomDynamicEntityDataSource(feed)
		dropping.load().getOrThrow()
		dropping.reconnectionInterval = 5.0
		dropping.maximumReconnectionAttempts = 3
		// Both reconnection settings read back as set.
		assertEquals(listOf(5.0, 3), listOf(dropping.reconnectionInterval, dropping.maximumReconnectionAttempts))
		dropping.connect().getOrThrow()
		dropping.awaitStatus { it == ConnectionStatus.Connected }
		val lost = java.io.IOException("socket closed")
		// With reconnect = false, the status goes to Failed with this exception as its error.
		feed.events.send(FeedEvent.ConnectionFailure(lost, reconnect = false))
		assertSame(lost, (dropping.awaitStatus { it is ConnectionStatus.Failed } as ConnectionStatus.Failed).connectionError)

		// A disconnection cancels a connection still pending, then disconnects the provider.
		val hanging = Feed(hangs = true)
		val pending = CustomDynamicEntityDataSource(hanging)
		pending.load().getOrThrow()
		pending.connect().getOrThrow()
		// Makes sure onConnect is already suspended in its hang before disconnecting.
		withTimeout(5000) { hanging.connecting.await() }
		pending.disconnect().getOrThrow()
		pending.awaitStatus { it == ConnectionStatus.Disconnected }
		// onDisconnect still runs even though the connection was cancelled midway.
		assertTrue(hanging.disconnected)
	}

	@Test
	fun observationsOfANewEntityIdAnnounceTheEntityAndDeletingItPurgesIt() = runBlocking {
		// The fields of a served layer (the portal stand-in's sample units layer).
		val server = startPortalStandIn()
		// The table is loaded only to get its fields for the feed; the server is closed right
		// after because the table is not used again.
		val table = ServiceFeatureTable("${server.url()}/server/rest/services/OfficeIndoors/FeatureServer/3")
		table.load().getOrThrow()
		server.close()
		val feed = Feed(fields = table.fields)
		val source = CustomDynamicEntityDataSource(feed)
		source.load().getOrThrow()
		source.connect().getOrThrow()
		source.awaitStatus { it == ConnectionStatus.Connected }
		// Both collectors start before any observation is sent. Two entity events are expected,
		// one for each new id.
		val entities = async(start = CoroutineStart.UNDISPATCHED) { source.dynamicEntityReceivedEvent.take(2).toList() }
		val purged = async(start = CoroutineStart.UNDISPATCHED) { source.dynamicEntityPurgedEvent.first() }

		// The second observation repeats bus 1, so only bus 1 and bus 2 each announce an entity:
		// three observations, two events.
		for ((bus, x) in listOf("bus 1" to 8.5, "bus 1" to 8.6, "bus 2" to 8.7)) {
			feed.events.send(FeedEvent.NewObservation(Point(x, 47.3), mapOf("id" to bus, "speed" to 12.5)))
		}
		assertEquals(2, withTimeout(5000) { entities.await() }.size)
		// Deleting bus 1 must emit a purge event, which the collector above awaits.
		source.deleteEntity("bus 1").getOrThrow()
		withTimeout(5000) { purged.await() }
		// purgeOptions gives the same instance on every read.
		assertSame(source.purgeOptions, source.purgeOptions)
		source.disconnect().getOrThrow()
	}
}
