package app.wifi.source;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.event.EventSink;
import app.wifi.WifiProducerPacket;
import event.Event;

/**
 * The process-wide radio event bus: the running sources, the priority claims on them and the
 * sinks that their packets go to.
 */
public final class WifiMetatracker {
	public static final Logger log = LoggerFactory.getLogger(WifiMetatracker.class.getSimpleName());
	public static final WifiMetatracker INSTANCE = new WifiMetatracker();

	/**
	 * Where the sources post; its listeners are the registered sources, which get the claims.
	 */
	public final Bus eventSink = new Bus();
	/**
	 * Gets every packet; passes the claimed priorities to its PriorityListeners.
	 */
	public final EventDispatcher priorityDispatcher = new EventDispatcher();
	public final CopyOnWriteArrayList<WifiPacketHandler> sources = new CopyOnWriteArrayList<>();
	/**
	 * The open PriorityClaims.
	 */
	public final CopyOnWriteArrayList<Object> claims = new CopyOnWriteArrayList<>();
	public final Reservations reservations = new Reservations();

	public WifiMetatracker() {
		eventSink.subscribe(priorityDispatcher, WifiProducerPacket.class);
	}

	/**
	 * ClaimPriority is declared from highest to lowest.
	 */
	public static boolean isHigherPriority(ClaimPriority priority, ClaimPriority than) {
		return priority.compareTo(than) < 0;
	}

	public static boolean lowerPriority(ClaimPriority priority, ClaimPriority than) {
		return priority.compareTo(than) > 0;
	}

	public Collection<Object> activeClaims() {
		return claims;
	}

	/**
	 * The claims as the last update saw them.
	 */
	public Collection<Object> snapshotReservations() {
		return reservations.snapshot;
	}

	public final class Reservations {
		public volatile Collection<Object> snapshot = new ArrayList<>();

		public void update() {
			snapshot = new ArrayList<>(claims);
		}
	}

	public static final class Bus extends EventSink {
		/**
		 * The sinks that get the packets, each with the packet type it takes.
		 */
		public final ConcurrentHashMap<EventSink, Class<? extends Event>> sinks = new ConcurrentHashMap<>();

		public void subscribe(EventSink sink, Class<? extends Event> packetType) {
			sinks.put(sink, packetType);
		}

		/**
		 * The producer posts to this bus from now on and gets its claims.
		 */
		public void registerProducer(WifiPacketHandler producer, Class<? extends Event> packetType) {
			producer.registerListener(this, packetType);
			listeners.addIfAbsent(producer);
		}

		@Override
		public boolean handleEvent(Event event) {
			boolean handled = false;
			for (Map.Entry<EventSink, Class<? extends Event>> sink : sinks.entrySet())
				if (sink.getValue().isInstance(event))
					handled |= sink.getKey().handleEvent(event);
			return handled;
		}
	}
}
