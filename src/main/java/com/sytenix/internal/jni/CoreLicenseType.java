/*
 * Maps native license-type codes 0 to 2 to constants and back.
 */
package com.sytenix.internal.jni;

/**
 * Where a license comes from.
 */
public enum CoreLicenseType
{
	DEVELOPER(0),
	LICENSEKEY(1),
	NAMEDUSER(2),
	;

	/**
	 * fromValue(1) returns LICENSEKEY; a code below 0 or above 2 throws
	 * UnsupportedOperationException instead of returning null.
	 */
	public static CoreLicenseType fromValue(int value)
	{
		CoreLicenseType found = null;
		for (CoreLicenseType e : CoreLicenseType.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseType.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreLicenseType(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
