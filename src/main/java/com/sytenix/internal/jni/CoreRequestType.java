/*
 * Maps integer codes -1 through 9 to request type constants and back, with UNKNOWN holding -1.
 */
package com.sytenix.internal.jni;

/**
 * The kinds of request the core asks the client to send.
 */
public enum CoreRequestType
{
	UNKNOWN(-1),
	REQUEST(0),
	FILEREQUEST(1),
	IMAGEREQUEST(2),
	JOBREQUEST(3),
	JSONREQUEST(4),
	LOADREQUEST(5),
	RASTERREQUEST(6),
	SCENEREQUEST(7),
	SERVICEREQUEST(8),
	TILEREQUEST(9),
	;

	/**
	 * Stops at the first match, so fromValue(-1) gives UNKNOWN; a code with no constant, such as
	 * 10, throws UnsupportedOperationException rather than mapping to UNKNOWN.
	 */
	public static CoreRequestType fromValue(int value)
	{
		CoreRequestType found = null;
		for (CoreRequestType e : CoreRequestType.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreRequestType.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreRequestType(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
