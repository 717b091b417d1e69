/*
 * Maps native font style codes 0 to 2 to enum constants, and getValue maps them back.
 */
package com.sytenix.internal.jni;

public enum CoreFontStyle
{
	ITALIC(0),
	NORMAL(1),
	OBLIQUE(2),
	;

	/**
	 * Scans values() in order; 1 yields NORMAL, and any code outside 0 to 2 throws
	 * UnsupportedOperationException.
	 */
	public static CoreFontStyle fromValue(int value)
	{
		CoreFontStyle found = null;
		for (CoreFontStyle e : CoreFontStyle.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreFontStyle.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreFontStyle(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
