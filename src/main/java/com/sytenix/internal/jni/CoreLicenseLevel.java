/*
 * Maps the native license-level int codes 0 to 4 to constants and back through getValue.
 */
package com.sytenix.internal.jni;

/**
 * The license levels, from the most restricted to the fullest.
 */
public enum CoreLicenseLevel
{
	LITE(0),
	BASIC(1),
	STANDARD(2),
	ADVANCED(3),
	DEVELOPER(4),
	;

	/**
	 * Linear search over values(); for example fromValue(2) returns STANDARD, while fromValue(7)
	 * leaves found null and throws UnsupportedOperationException.
	 */
	public static CoreLicenseLevel fromValue(int value)
	{
		CoreLicenseLevel found = null;
		for (CoreLicenseLevel e : CoreLicenseLevel.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseLevel.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreLicenseLevel(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
