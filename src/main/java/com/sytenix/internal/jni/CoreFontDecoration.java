/*
 * Maps native font decoration codes to enum constants, and getValue maps them back.
 */
package com.sytenix.internal.jni;

public enum CoreFontDecoration
{
	LINETHROUGH(0),
	NONE(1),
	UNDERLINE(2),
	;

	/**
	 * Scans values() in order; for example 2 yields UNDERLINE, while 3 matches nothing and throws
	 * UnsupportedOperationException instead of returning null.
	 */
	public static CoreFontDecoration fromValue(int value)
	{
		CoreFontDecoration found = null;
		for (CoreFontDecoration e : CoreFontDecoration.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreFontDecoration.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreFontDecoration(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
