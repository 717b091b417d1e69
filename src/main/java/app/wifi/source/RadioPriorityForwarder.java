/*
 * Translates each confirmed ClaimPriority into a RadioPriority, stores it on the RadioProvider2
 * and tells every provider listener about it once per known receiver.
 */
package app.wifi.source;

import com.norlavik.locator.IRadioProviderListener;
import com.norlavik.locator.RadioPriority;
import com.norlavik.locator.RadioReceiver;

import java.util.Collection;
import java.util.LinkedList;

/**
 * @see PriorityListener
 */
public final class RadioPriorityForwarder implements PriorityListener
{
	public final RadioProvider2 provider;

	@Override
	public final void onPriorityChanged(final ClaimPriority value)
	{
		final RadioProvider2 provider = this.provider;

		RadioPriority radioPriority;
		switch (value)
		{
		case PRIORITY_HIGH:
			radioPriority = RadioPriority.RADIO_PRIORITY_HIGH;
			break;
		case PRIORITY_NORMAL:
			radioPriority = RadioPriority.RADIO_PRIORITY_NORMAL;
			break;
		case PRIORITY_BACKGROUND:
		// Only HIGH and NORMAL have their own radio priority; BACKGROUND and OPPORTUNISTIC are
		// reported as RADIO_PRIORITY_OFF, the same as OFF.
		case PRIORITY_OPPORTUNISTIC:
		case PRIORITY_OFF:
			radioPriority = RadioPriority.RADIO_PRIORITY_OFF;
			break;
		default:
			throw new IllegalArgumentException("unknown Priority: "+value);
		}
		provider.currentPriority = radioPriority;

		// Each listener gets one call per receiver, so 2 listeners and 3 receivers give 6 calls,
		// all made under the listeners lock.
		synchronized (provider.listeners)
		{
			for(final IRadioProviderListener listener : (LinkedList<IRadioProviderListener>) provider.listeners)
				for(final RadioReceiver receiver : (Collection<RadioReceiver>) provider.receivers.values())
					listener.receiverSwitchedRadioPriority(provider.currentPriority, receiver.getReceiverId());
		}
	}

	public RadioPriorityForwarder(RadioProvider2 provider)
	{
		this.provider = provider;
	}
}
