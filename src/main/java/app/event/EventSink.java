package app.event;

import java.util.concurrent.CopyOnWriteArrayList;

import event.Event;

/**
 * Receives the events that producers post. listeners are the producers registered with this sink.
 */
public abstract class EventSink {
    public final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * @return true if the event was handled
     */
    public abstract boolean handleEvent(Event event);

    public final void post(Event event) {
        handleEvent(event);
    }
}
