/*
 * Pairs each credential kind with its native integer code, 0 to 3. fromValue stops at the first
 * constant whose code matches, so 2 gives OAUTHUSERCREDENTIAL, and it throws
 * UnsupportedOperationException when none matches, as with 4.
 */
package com.sytenix.internal.jni;

/**
 * The kinds of native ArcGIS credential.
 */
public enum CoreArcGISCredentialType
{
	TOKENCREDENTIAL(0),
	PREGENERATEDTOKENCREDENTIAL(1),
	OAUTHUSERCREDENTIAL(2),
	OAUTHAPPLICATIONCREDENTIAL(3),
	;

	public static CoreArcGISCredentialType fromValue(int value)
	{
		CoreArcGISCredentialType found = null;
		for (CoreArcGISCredentialType e : CoreArcGISCredentialType.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreArcGISCredentialType.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreArcGISCredentialType(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
