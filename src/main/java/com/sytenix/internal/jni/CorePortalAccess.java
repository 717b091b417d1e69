/*
 * Maps the native integer codes for portal access to enum constants, and back again through
 * getValue.
 */
package com.sytenix.internal.jni;

/**
 * The access levels of a native portal item or group.
 */
public enum CorePortalAccess
{
	UNKNOWN(-1),
	ORGANIZATION(0),
	PRIVATE(1),
	PUBLIC(2),
	SHARED(3),
	;

	/**
	 * Scans values() in order, so fromValue(2) returns PUBLIC, while an unlisted code such as 4
	 * throws UnsupportedOperationException instead of returning null.
	 */
	public static CorePortalAccess fromValue(int value)
	{
		CorePortalAccess found = null;
		for (CorePortalAccess e : CorePortalAccess.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CorePortalAccess.values()");
		}
		return found;
	}

	private final int mValue;

	private CorePortalAccess(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
