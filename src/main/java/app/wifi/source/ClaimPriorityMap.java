package app.wifi.source;

import app.common.OrientationMapper;

public abstract class ClaimPriorityMap
{
	// maps the ordinal of a WifiMetaPacket type to a case in EventDispatcher
	public static final int[] stateMap = new int[OrientationMapper.values(6).length];

	static
	{
		// Ordinals not set stay 0, which EventDispatcher answers with false.
		stateMap[4] = 1;
		stateMap[5] = 2;
		stateMap[0] = 3;
	}
}
