package app.beacon;

/**
 * A BLE device name decoded by BeaconParser.parseDeviceName.
 */
public final class BeaconName {
    /**
     * The name's kind: 5 for a device name.
     */
    public final int kind;
    public String name;

    public BeaconName(int kind) {
        this.kind = kind;
    }
}
