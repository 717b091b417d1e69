package app.wifi.source;

// declared from highest to lowest priority; the order is relied upon
public enum ClaimPriority
{
	PRIORITY_HIGH,

	PRIORITY_NORMAL,

	PRIORITY_BACKGROUND,

	PRIORITY_OPPORTUNISTIC,

	/**
	 * OFF must stay last: it then compares above every other priority.
	 */
	PRIORITY_OFF
}
