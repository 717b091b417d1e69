/*
 * Maps code 0 to ARITHMETIC and 1 to GEOGRAPHIC, and back through getValue.
 */
package com.sytenix.internal.jni;

public enum CoreRotationType
{
	ARITHMETIC(0),
	GEOGRAPHIC(1),
	;

	/**
	 * Any code other than 0 or 1 throws UnsupportedOperationException.
	 */
	public static CoreRotationType fromValue(int value)
	{
		CoreRotationType found = null;
		for (CoreRotationType e : CoreRotationType.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreRotationType.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreRotationType(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
