/*
 * Adapts internal events to one of two targets chosen by the constructor. Kind 0 forwards wifi
 * packets and meta packets from a known producer to each IRadioProviderListener of a
 * RadioProvider2. Kind 1 fans priority packets out to a list of PriorityListener objects. Provider
 * listeners are walked under the provider's listener lock, while the priority list is a
 * CopyOnWriteArrayList, so listeners such as PriorityCallable can add or remove themselves during
 * a dispatch.
 */
package app.wifi.source;

import com.norlavik.locator.IRadioProviderListener;
import com.norlavik.locator.RadioData;
import com.norlavik.locator.RadioReceiver;
import com.norlavik.locator.RadioType;
import com.norlavik.locator.Time;

import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import event.Event;
import app.event.EventSink;
import app.wifi.WifiMetaPacket;
import app.wifi.WifiProducerPacket;
import app.wifi.WifiPacket;
import app.common.OrientationMapper;

/**
 * @see RadioProvider2
 * @see WifiProducerPacket
 * @see WifiMetaPacket
 */
public final class EventDispatcher extends EventSink
{
	/**
	 * 0 means target is a RadioProvider2 and 1 means target is the priority listener list;
	 * handleEvent sends any kind other than 0 down the priority path.
	 */
	public final int kind;
	public final Object target;

	public EventDispatcher(RadioProvider2 provider)
	{
		kind = 0;
		target = provider;
	}

	public EventDispatcher()
	{
		kind = 1;
		target = new CopyOnWriteArrayList<PriorityListener>();
	}

	/**
	 * The implementation of this method determines what and how to handle an Event that is
	 * dispatched to this Listener.
	 * @param  event the Event that has to been processed by this Listener.
	 * @return true if the event has successfully been processed, false otherwise
	 */
	@Override
	public final boolean handleEvent(final Event event)
	{
		switch (kind)
		{
		case 0:
			final RadioProvider2 provider1 = (RadioProvider2)target;
			synchronized (provider1.listeners)
			{
				// With no listeners, false is returned before the producer is even looked up.
				if(provider1.listeners.isEmpty())
					return false;
			}

			final long producerId = event.getProducer();

			// Events are routed by producer id, so a source must already be in provider1.receivers
			// for its packets to be delivered; unknown ids return false.
			final RadioReceiver receiver = (RadioReceiver) provider1.receivers.get(producerId);

			if(receiver == null)
			{
				RadioProvider2.log.debug("unknown producerId: {}", producerId);
				return false;
			}

			if(event instanceof WifiPacket)
			{
				final WifiPacket packet = (WifiPacket) event;


				final RadioData data = new RadioData();
				data.setSsid(packet.ssid);
				data.setBssid(packet.bssid);
				data.setRssi(packet.strength);
				data.setTimestamp(Time.inMilliseconds(packet.timestamp));
				byte[] payload = packet.payload;
				if (payload != null)
				{
					data.setRawByteArray(payload, payload.length);
				}

				synchronized (provider1.listeners)
				{
					for(final IRadioProviderListener listener : (LinkedList<IRadioProviderListener>) provider1.listeners)
						listener.gotData(data, receiver.getReceiverId());
				}
			}
			else if(event instanceof WifiMetaPacket)
			{
				final WifiMetaPacket packet = (WifiMetaPacket) event;
				// The packet type is turned into an ordinal and looked up in
				// ClaimPriorityMap.stateMap; types with no entry there map to 0 and return false.
				switch (ClaimPriorityMap.stateMap[OrientationMapper.ordinal(packet.type)])
				{
				case 1:
					synchronized (provider1.listeners)
					{
						for(final IRadioProviderListener listener : (LinkedList<IRadioProviderListener>) provider1.listeners)
							listener.receiverAvailable(receiver);
					}
					return true;
				case 2:
					synchronized (provider1.listeners)
					{
						for(final IRadioProviderListener listener : (LinkedList<IRadioProviderListener>) provider1.listeners)
							listener.receiverUnavailable(receiver.getReceiverId());
					}
					return true;
				case 3:
					// Scan-finished is reported only for wifi receivers; for other receivers the
					// event still counts as handled.
					if (receiver.getRadioType() != RadioType.RADIO_WIFI)
						return true;
					synchronized (provider1.listeners)
					{
						for(final IRadioProviderListener listener : (LinkedList<IRadioProviderListener>) provider1.listeners)
							listener.scanFinished(receiver.getReceiverId());
					}
					break;
				default:
					return false;
				}
			}

			return true;
		default:
			final WifiProducerPacket packet1 = (WifiProducerPacket) event;
			// Only packets with producer 0 reach the priority listeners; any other producer is
			// ignored but still reported as handled.
			if (packet1.producer == 0)
			{
				for(final PriorityListener listener : (CopyOnWriteArrayList<PriorityListener>)target)
					listener.onPriorityChanged(packet1.data);
			}
			return true;
		}
	}
}
