package app.wifi.source;

import android.os.Message;

import app.event.EventListener;
import app.event.EventSink;
import event.Event;

/**
 * A radio source (Wi-Fi or BLE) on the event bus: it posts its packets to the sink it is registered
 * with and follows the priority claims the sink hands it.
 */
public interface WifiPacketHandler extends EventListener {
    void registerListener(EventSink listener, Class<? extends Event> packetType);

    void clearListener(EventSink listener);

    void applyPriorityClaim(Event packet, EventSink listener);

    boolean isAvailable();

    void setAvailable(boolean available);

    long getProducerId();

    void handleMessage(Message message);

    void startTracking();

    void stopTracking();

    @Override
    default void onEvent(Event event, EventSink sink) {
        applyPriorityClaim(event, sink);
    }
}
