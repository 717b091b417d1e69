/*
 * Runs one wifi scanning producer on Android and reports to a single EventSink. startTracking
 * checks the wifi permissions, registers the scan-results receiver, remembers whether wifi was on,
 * starts a ScanDispatchThread, registers with WifiMetatracker and announces itself with a meta
 * packet. stopTracking undoes those steps while that thread is alive. applyPriorityClaim turns a
 * claimed priority into sleepBetweenScans and interrupts the live scan thread, and the claimed
 * flag set through setAvailable holds back claims ordered before PRIORITY_OPPORTUNISTIC.
 */
package app.wifi.source;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.provider.Settings;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.common.base.Preconditions;
import app.protocol.DeviceInfo;
import app.protocol.InstanceId;
import app.wifi.WifiMetaPacket;
import app.wifi.WifiProducerPacket;
import event.Event;
import app.event.EventSink;

/**
 * This class handles the wifi neighborhood scan
 * and constant requirement about wifi status on android.
 */
public final class AndroidWifiSource implements WifiPacketHandler
{
	public static final Logger LOG = LoggerFactory.getLogger(AndroidWifiSource.class.getSimpleName());

	// uniq id for wifi source
	public final long startTime;

	//wifi stuff needed for service
	public final ScanResultsReceiver scanReceiver = new ScanResultsReceiver(this);

	/**
	 * Null until startTracking gets past its permission checks; ScanResultsReceiver reads scan
	 * results through it, and stopTracking uses it to switch wifi off.
	 */
	public WifiManager wifiManager;

	// was wifi enabled when tracking was started
	// used to switch it off again on stop
	public boolean wifiWasEnabled = false;

	public volatile ClaimPriority requestedPriority = ClaimPriority.PRIORITY_OFF;

	// Priority of the last accepted claim
	public volatile ClaimPriority currentPriority;

	// while set, claims below PRIORITY_OPPORTUNISTIC are ignored
	public boolean claimed = false;

	public final Context context;

	/**
	 * Only one sink is held; registerListener replaces any earlier one, and clearListener drops
	 * whichever is set, whatever sink is passed.
	 */
	public volatile EventSink listener;

	public final ExecutorService executor;

	public volatile ScanDispatchThread scanThread;

	public volatile int sleepBetweenScans = 60 * 1000 * 1000;

	@Override
	public final void registerListener(EventSink eventSink, Class eventType)
	{
		// Any event type other than Event.class fails with IllegalArgumentException before the
		// sink is stored.
		Preconditions.checkArgument(Event.class.equals(eventType));
		listener = eventSink;
	}

	@Override
	public final void clearListener(EventSink eventSink)
	{
		listener = null;
	}

	@Override
	public final synchronized boolean isAvailable()
	{
		return claimed;
	}

	@Override
	public final synchronized void setAvailable(boolean available)
	{
		claimed = available;
	}

	public AndroidWifiSource(ExecutorService executor, Context context)
	{
		this.executor = executor;
		this.context = context;
		// getting current time for current id
		startTime = InstanceId.getInstance(context).nextId();
	}

	@Override
	public final long getProducerId()
	{
		return startTime;
	}

	@Override
	public final void applyPriorityClaim(Event event, EventSink eventSink)
	{
		final WifiProducerPacket packet = ((WifiProducerPacket) event);
		final ClaimPriority newPriority = packet.data;
		// ClaimPriority is declared highest first, so compareTo below zero means HIGH, NORMAL or
		// BACKGROUND; these are dropped while claimed is true, e.g. a NORMAL claim then leaves the
		// interval unchanged, while OPPORTUNISTIC or OFF is still applied.
		if (newPriority.compareTo(ClaimPriority.PRIORITY_OPPORTUNISTIC) < 0 && isAvailable())
			LOG.debug("ignored new claim");
		else
		{
			LOG.debug("Old sleepBetweenScans: {}, new Priority will be: {}", Integer.valueOf(sleepBetweenScans), newPriority);
			switch (newPriority)
			{
			case PRIORITY_HIGH:
				sleepBetweenScans = 0;
				break;
			case PRIORITY_NORMAL:
				sleepBetweenScans = 500;
				break;
			case PRIORITY_BACKGROUND:
				sleepBetweenScans = 30 * 1000;
				break;
			case PRIORITY_OPPORTUNISTIC:
			case PRIORITY_OFF:
				sleepBetweenScans = 60 * 1000 * 1000;
				break;
			default:
				LOG.debug("received unknown priority: " + newPriority);
			}
			// Interval and priority are written to volatile fields before the interrupt, so
			// anything the thread reads after noticing the interrupt sees the new values.
			currentPriority = newPriority;
			if (scanThread != null)
			{
				if (scanThread.isAlive()) scanThread.interrupt();
				else LOG.debug("AndroidWifiSource running although no thread is available");
			}
		}
	}

	public static boolean isAirplaneModeOff(Context context)
	{
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0;
	}

	@Override
	public final void startTracking()
	{
		// Returning while a scan thread is alive makes repeated calls harmless and keeps the
		// receiver from being registered twice.
		if (scanThread != null && scanThread.isAlive())
			return;
		if (context.checkCallingOrSelfPermission(Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_DENIED)
			LOG.debug("No CHANGE_WIFI_STATE permission, not going to start AndroidWifiSource");
		else if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED)
			LOG.debug("No ACCESS_WIFI_STATE permission, not going to start AndroidWifiSource");
		else
		{
			context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

			wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
					Context.WIFI_SERVICE);

			wifiWasEnabled = wifiManager.isWifiEnabled();

			scanThread = new ScanDispatchThread(this);
			scanThread.start();
			final WifiMetatracker metatracker = WifiMetatracker.INSTANCE;
			metatracker.eventSink.registerProducer(this, Event.class);
			metatracker.sources.add(this);
			LOG.debug("started");
			// Announces the started source to the current listener with this producer id and the
			// device description; with no listener nothing is sent.
			final WifiMetaPacket packet = new WifiMetaPacket(5);
			packet.producer = startTime;
			packet.source = DeviceInfo.description;
			if (listener != null) listener.handleEvent(packet);
		}
	}

	@Override
	public final void handleMessage(final Message msg)
	{

	}

	@Override
	public final void stopTracking()
	{
		// Everything is undone only while the thread is alive, so a second stop, or a stop after a
		// refused start, does nothing.
		if (scanThread != null && scanThread.isAlive())
		{
			context.unregisterReceiver(scanReceiver);
			scanThread.running = false;
			scanThread.interrupt();
			LOG.debug("stopped");
			// The stop packet is sent before the listener is cleared below, otherwise it could not
			// reach the sink.
			final WifiMetaPacket packet = new WifiMetaPacket(6);
			packet.producer = startTime;
			if (listener != null) listener.handleEvent(packet);
			final WifiMetatracker metatracker = WifiMetatracker.INSTANCE;
			metatracker.eventSink.listeners.remove(this);
			listener = null;
			metatracker.sources.remove(this);
			// Wifi is switched off only if it was off when tracking started; if it was already on,
			// it stays on.
			if (!wifiWasEnabled)
			{
				LOG.debug("disabling wifi because it was disabled when Examplenav was started");
				wifiManager.setWifiEnabled(false);
			}
		}
	}
}
