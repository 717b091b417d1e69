package app.event;

import event.Event;

/**
 * A producer registered with an EventSink: the sink hands it the claims (WifiProducerPacket) that
 * are meant for the producers.
 */
public interface EventListener {
    void onEvent(Event event, EventSink sink);
}
