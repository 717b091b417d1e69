/*
 * Maps native load-status codes -1 to 3 to constants; UNKNOWN is the only negative code.
 */
package com.sytenix.internal.jni;

/**
 * The load states of a native loadable object.
 */
public enum CoreLoadStatus
{
	UNKNOWN(-1),
	LOADED(0),
	LOADING(1),
	FAILEDTOLOAD(2),
	NOTLOADED(3),
	;

	/**
	 * For example fromValue(-1) returns UNKNOWN and fromValue(2) returns FAILEDTOLOAD, while 4
	 * throws UnsupportedOperationException.
	 */
	public static CoreLoadStatus fromValue(int value)
	{
		CoreLoadStatus found = null;
		for (CoreLoadStatus e : CoreLoadStatus.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreLoadStatus.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreLoadStatus(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
