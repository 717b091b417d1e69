/*
 * Converts native integer codes 0 to 3 into alignment constants and back. fromValue stops at the
 * first match and throws UnsupportedOperationException when none matches, for example for 4 or -1.
 */
package com.sytenix.internal.jni;

public enum CoreVerticalAlignment
{
	BASELINE(0),
	BOTTOM(1),
	MIDDLE(2),
	TOP(3),
	;

	public static CoreVerticalAlignment fromValue(int value)
	{
		CoreVerticalAlignment found = null;
		for (CoreVerticalAlignment e : CoreVerticalAlignment.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreVerticalAlignment.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreVerticalAlignment(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
