package app.wifi.source;

/**
 * Listener for changes of the confirmed wifi priority.
 */
public interface PriorityListener
{
	/**
	 * This method will be called if the priority has changed.
	 *
	 * @param value actual priority
	 */
	void onPriorityChanged(final ClaimPriority value);
}
