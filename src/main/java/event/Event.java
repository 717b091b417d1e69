package event;

/**
 * A packet of the radio event bus: Wi-Fi and BLE results, meta and priority packets. Each names
 * the producer (a radio source) it came from; 0 means the bus itself.
 */
public interface Event {
    long getProducer();
}
