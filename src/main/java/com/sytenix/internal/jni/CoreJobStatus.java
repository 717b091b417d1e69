/*
 * Maps native job-state integers 0 through 5 to constants, and back through getValue.
 */
package com.sytenix.internal.jni;

/**
 * The states of a native job.
 */
public enum CoreJobStatus
{
	NOTSTARTED(0),
	STARTED(1),
	PAUSED(2),
	SUCCEEDED(3),
	FAILED(4),
	CANCELING(5),
	;

	/**
	 * Linear scan over the constants. For example, fromValue(3) yields SUCCEEDED, while 6 or -1
	 * throws UnsupportedOperationException.
	 */
	public static CoreJobStatus fromValue(int value)
	{
		CoreJobStatus found = null;
		for (CoreJobStatus e : CoreJobStatus.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreJobStatus.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreJobStatus(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
