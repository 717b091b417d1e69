/*
 * Converts screen coordinate units between enum constants and the integer codes exchanged with
 * native code, in both directions.
 */
package com.sytenix.internal.jni;

/**
 * The unit in which screen coordinates are passed to the core.
 */
public enum CoreScreenCoordinateType
{
	PIXELS(0),
	DENSITYINDEPENDENTPIXELS(1),
	;

	public static CoreScreenCoordinateType fromValue(int value)
	{
		// Stays null unless a constant's code matches. The check after the loop relies on that to
		// reject unknown codes such as 2 with UnsupportedOperationException.
		CoreScreenCoordinateType found = null;
		for (CoreScreenCoordinateType e : CoreScreenCoordinateType.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreScreenCoordinateType.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreScreenCoordinateType(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
