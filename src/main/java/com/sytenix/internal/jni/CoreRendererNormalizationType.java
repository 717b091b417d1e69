/*
 * Converts between native normalization type codes and constants. getValue returns the code, and
 * fromValue scans the constants, returning BYLOG for 1 and throwing UnsupportedOperationException
 * for a code such as 4.
 */
package com.sytenix.internal.jni;

public enum CoreRendererNormalizationType
{
	BYFIELD(0),
	BYLOG(1),
	BYPERCENTOFTOTAL(2),
	NONE(3),
	;

	public static CoreRendererNormalizationType fromValue(int value)
	{
		CoreRendererNormalizationType found = null;
		for (CoreRendererNormalizationType e : CoreRendererNormalizationType.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreRendererNormalizationType.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreRendererNormalizationType(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
