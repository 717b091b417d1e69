/*
 * Lists the two curve geometry modes with the int codes exchanged with native code, and maps a
 * code back to its constant.
 */
package com.sytenix.internal.jni;

/**
 * How service feature tables load curved geometry.
 */
public enum CoreServiceCurveGeometryMode
{
	DENSIFYCURVES(0),
	SERVICEGEOMETRY(1),
	;

	/**
	 * Searches values() in order. fromValue(1) gives SERVICEGEOMETRY, while a code that is not
	 * listed, such as 2, throws UnsupportedOperationException.
	 */
	public static CoreServiceCurveGeometryMode fromValue(int value)
	{
		CoreServiceCurveGeometryMode found = null;
		for (CoreServiceCurveGeometryMode e : CoreServiceCurveGeometryMode.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceCurveGeometryMode.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreServiceCurveGeometryMode(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
