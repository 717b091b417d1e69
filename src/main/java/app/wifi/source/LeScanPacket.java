/*
 * Carries one legacy LE scan result from the callback to the dispatch thread.
 */
package app.wifi.source;

public final class LeScanPacket {

    public long timestamp;
    public int rssi;
    public byte[] payload;

}
