/*
 * Enum of native drawing tool codes 0 to 6, with NONE at 3, convertible both ways.
 */
package com.sytenix.internal.jni;

public enum CoreDrawingTool
{
	CIRCLE(0),
	FREEHAND(1),
	LINE(2),
	NONE(3),
	POINT(4),
	POLYGON(5),
	RECTANGLE(6),
	;

	/**
	 * Stops at the first stored code that matches. fromValue(4) returns POINT, and fromValue(7)
	 * throws UnsupportedOperationException.
	 */
	public static CoreDrawingTool fromValue(int value)
	{
		CoreDrawingTool found = null;
		for (CoreDrawingTool e : CoreDrawingTool.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreDrawingTool.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreDrawingTool(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
