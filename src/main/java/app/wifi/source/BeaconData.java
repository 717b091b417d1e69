package app.wifi.source;

/**
 * An iBeacon advertisement decoded by BeaconParser.parseBeacon.
 */
public final class BeaconData {
    public Object uuid;
    public int major;
    public int minor;
    public int txPower;
    public int interval;
}
