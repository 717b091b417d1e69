/*
 * Native codes for the two item kinds: 0 for portal items and 1 for local items. fromValue scans
 * the constants and throws UnsupportedOperationException for any other code, for example
 * fromValue(2).
 */
package com.sytenix.internal.jni;

/**
 * The kinds of native item.
 */
public enum CoreItemType
{
	PORTALITEM(0),
	LOCALITEM(1),
	;

	public static CoreItemType fromValue(int value)
	{
		CoreItemType found = null;
		for (CoreItemType e : CoreItemType.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreItemType.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreItemType(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
