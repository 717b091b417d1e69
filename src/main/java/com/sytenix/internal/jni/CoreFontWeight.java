/*
 * Maps native font weight codes to BOLD or NORMAL, and getValue maps them back.
 */
package com.sytenix.internal.jni;

public enum CoreFontWeight
{
	BOLD(0),
	NORMAL(1),
	;

	/**
	 * Only 0 (BOLD) and 1 (NORMAL) match; any other code, such as 2, throws
	 * UnsupportedOperationException.
	 */
	public static CoreFontWeight fromValue(int value)
	{
		CoreFontWeight found = null;
		for (CoreFontWeight e : CoreFontWeight.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreFontWeight.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreFontWeight(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
