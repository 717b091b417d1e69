package app.wifi.source;

/**
 * Sends the global SCAN_FINISHED packet on the tracker's bus (BackgroundTask type 2).
 */
public final class MetaPacketHandler {
	public final WifiMetatracker tracker;

	public MetaPacketHandler(WifiMetatracker tracker) {
		this.tracker = tracker;
	}
}
