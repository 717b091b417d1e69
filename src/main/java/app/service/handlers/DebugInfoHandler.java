/*
 * Answers a client's debug request with a DebugInfo parcel describing the radio provider.
 * Unregistered clients get no reply; otherwise the provider's current priority and the state of
 * its Wi-Fi and Bluetooth sources are packed and sent as message 41.
 */
package app.service.handlers;

import app.wifi.source.RadioProvider2;
import app.wifi.source.WifiPacketHandler;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import com.norlavik.library.model.DebugInfo;
import com.norlavik.service.Worker;

import locator.service.LocatorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DebugInfoHandler extends MessageTask {

	public static final Logger logger = LoggerFactory.getLogger(DebugInfoHandler.class.getSimpleName());

	public final LocatorService radioContext;

	public DebugInfoHandler(Message msg, Worker worker, LocatorService context) {
		super(msg, worker);
		this.radioContext = context;
	}

	@Override
	public void execute() {
		// only return data if client registered for it
		if (worker.getListener(this.message) == null) {
			return;
		}
		DebugInfo debugInfo = new DebugInfo();

		final RadioProvider2 radioProvider = radioContext.dataProvider;
		if (radioProvider != null) {
			final WifiPacketHandler wifiSource = radioProvider.wifiSource;
			final WifiPacketHandler bluetoothSource = radioProvider.bluetoothSource;
			// An empty string is still added when either source is missing, so the radioProvider
			// key appears whenever a provider exists.
			String sourceData = "";
			if (wifiSource != null && bluetoothSource != null) {
				// The ignoreClaims labels carry each source's isAvailable result.
				sourceData =
						"[" + "currentPriority=" + radioProvider.currentPriority +
								", androidWifiSource-ignoreClaims=" + wifiSource.isAvailable() +
								", androidBluetoothSource-ignoreClaims=" + bluetoothSource.isAvailable() +
								"]";
			}
			debugInfo.addData("radioProvider", sourceData);

		}

		// pack the DebugInfo and send to client
		Bundle bundle = new Bundle();
		bundle.putParcelable("debugInfo", debugInfo);
		Message debugInfoMsg = Message.obtain(null, 41);
		debugInfoMsg.setData(bundle);
		try {
			replyTo.send(debugInfoMsg);
		} catch (RemoteException e) {
			// A failed send is only logged; the task ends normally.
			logger.error("could not send debuginfo", e);
		}
	}

	@Override
	public Object call() {
		execute();
		return null;
	}
}
