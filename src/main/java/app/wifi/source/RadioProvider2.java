package app.wifi.source;

import android.content.Context;

import com.norlavik.locator.IRadioProvider;
import com.norlavik.locator.IRadioProviderListener;
import com.norlavik.locator.RadioPriority;
import com.norlavik.locator.RadioReceiver;
import com.norlavik.locator.RadioScanType;
import com.norlavik.locator.RadioStatus;
import com.norlavik.locator.RadioType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.wifi.WifiProducerPacket;
import event.Event;

/**
 * The radio provider of the positioning engine: the engine sets a priority per radio type, this
 * starts or stops the source of that type, and the source's packets reach the engine's listeners
 * through an EventDispatcher on the tracker's bus.
 */
public final class RadioProvider2 extends IRadioProvider
{
	public static final Logger log = LoggerFactory.getLogger(RadioProvider2.class.getSimpleName());

	public final Context context;
	public final WifiMetatracker tracker;
	public final WifiPacketHandler bluetoothSource;
	public final WifiPacketHandler wifiSource;
	public final LinkedList<IRadioProviderListener> listeners = new LinkedList<>();
	/**
	 * The engine's receiver for each source, by producer id.
	 */
	public final HashMap<Long, RadioReceiver> receivers = new HashMap<>();
	public final EventDispatcher dispatcher = new EventDispatcher(this);
	public final RadioPriorityForwarder priorityForwarder = new RadioPriorityForwarder(this);
	public volatile RadioPriority currentPriority = RadioPriority.RADIO_PRIORITY_OFF;

	public RadioProvider2(Context context, WifiMetatracker tracker, WifiPacketHandler bluetoothSource, WifiPacketHandler wifiSource)
	{
		this.context = context;
		this.tracker = tracker;
		this.bluetoothSource = bluetoothSource;
		this.wifiSource = wifiSource;
	}

	@Override
	public RadioStatus addListener(IRadioProviderListener listener)
	{
		synchronized (listeners)
		{
			listeners.add(listener);
		}
		return RadioStatus.RADIO_OK;
	}

	@Override
	public RadioStatus removeListener(IRadioProviderListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
		return RadioStatus.RADIO_OK;
	}

	/**
	 * Gives each present source a receiver and joins the tracker's bus.
	 */
	@Override
	public RadioStatus initialize()
	{
		addReceiver(wifiSource, RadioType.RADIO_WIFI, "wifi");
		addReceiver(bluetoothSource, RadioType.RADIO_BLUETOOTH_LE, "bluetooth");
		tracker.eventSink.subscribe(dispatcher, Event.class);
		((CopyOnWriteArrayList<PriorityListener>) tracker.priorityDispatcher.target).addIfAbsent(priorityForwarder);
		return RadioStatus.RADIO_OK;
	}

	public void addReceiver(WifiPacketHandler source, RadioType type, String name)
	{
		if (source == null)
			return;
		final RadioReceiver receiver = new RadioReceiver();
		receiver.setReceiverId(receivers.size());
		receiver.setRadioType(type);
		receiver.setReceiverName(name);
		receiver.setScanType(RadioScanType.RADIO_PLATFORM_SCANS);
		receivers.put(source.getProducerId(), receiver);
	}

	/**
	 * A priority other than off starts the source of that type and claims its scan rate; off stops
	 * it.
	 */
	@Override
	public RadioStatus setRadioPriority(RadioType type, RadioPriority priority)
	{
		final WifiPacketHandler source = type == RadioType.RADIO_WIFI ? wifiSource : bluetoothSource;
		if (source == null)
			return RadioStatus.RADIO_FAIL_NO_SUCH_RADIO;
		log.debug("radio {} priority {}", type, priority);
		if (priority == RadioPriority.RADIO_PRIORITY_OFF)
		{
			source.stopTracking();
			return RadioStatus.RADIO_OK;
		}
		source.startTracking();
		source.applyPriorityClaim(new WifiProducerPacket(priority == RadioPriority.RADIO_PRIORITY_HIGH
				? ClaimPriority.PRIORITY_HIGH : ClaimPriority.PRIORITY_NORMAL), tracker.eventSink);
		return RadioStatus.RADIO_OK;
	}

	/**
	 * Leaves the tracker's bus.
	 */
	public void release()
	{
		tracker.eventSink.sinks.remove(dispatcher);
		((CopyOnWriteArrayList<PriorityListener>) tracker.priorityDispatcher.target).remove(priorityForwarder);
	}
}
