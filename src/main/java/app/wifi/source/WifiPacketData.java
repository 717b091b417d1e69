package app.wifi.source;

/**
 * One LE scan result queued by BluetoothSource.onScanResult; type holds the RSSI.
 */
public final class WifiPacketData {
    public int type;
    public long timestamp;
    public byte[] payload;
}
