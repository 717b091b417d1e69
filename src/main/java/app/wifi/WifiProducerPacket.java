/*
 * Event wrapping a producer's ClaimPriority registration data, with an internal producer number
 * that callers assign after construction and getProducer returns.
 */
package app.wifi;

import event.Event;

import app.wifi.source.ClaimPriority;

/**
 * Instanzen der Klasse repräsentieren Wifi-Produzenten
 */
public final class WifiProducerPacket implements Event {

    public final ClaimPriority data; //Die Registrierungsdaten

    public long producer; //Interne Produzentennummer



    public WifiProducerPacket(final ClaimPriority source) {
        this.data = source;
    }


    @Override
    public final long getProducer() {
        return this.producer;
    }

}
