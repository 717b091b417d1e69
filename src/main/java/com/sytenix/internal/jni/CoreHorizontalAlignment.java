/*
 * Maps the four horizontal alignments to the native integer codes 0 to 3.
 */
package com.sytenix.internal.jni;

public enum CoreHorizontalAlignment
{
	CENTER(0),
	JUSTIFY(1),
	LEFT(2),
	RIGHT(3),
	;

	/**
	 * Breaks on the first match, so fromValue(3) gives RIGHT; codes outside 0 to 3 throw
	 * UnsupportedOperationException.
	 */
	public static CoreHorizontalAlignment fromValue(int value)
	{
		CoreHorizontalAlignment found = null;
		for (CoreHorizontalAlignment e : CoreHorizontalAlignment.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreHorizontalAlignment.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreHorizontalAlignment(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
