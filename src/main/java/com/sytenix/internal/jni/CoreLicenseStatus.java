/*
 * Maps native license-status codes 0 to 3 to constants and back through getValue.
 */
package com.sytenix.internal.jni;

/**
 * The outcomes of applying a license.
 */
public enum CoreLicenseStatus
{
	INVALID(0),
	EXPIRED(1),
	LOGINREQUIRED(2),
	VALID(3),
	;

	/**
	 * Returns the first constant whose code matches, so fromValue(3) gives VALID; an unmatched
	 * code such as -1 throws UnsupportedOperationException.
	 */
	public static CoreLicenseStatus fromValue(int value)
	{
		CoreLicenseStatus found = null;
		for (CoreLicenseStatus e : CoreLicenseStatus.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseStatus.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreLicenseStatus(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
