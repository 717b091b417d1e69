/*
 * Maps HTTP request kinds to native integer codes: UNKNOWN is -1, and GET, POST, RAWPOST and
 * MULTIPARTPOST are 0 to 3.
 */
package com.sytenix.internal.jni;

/**
 * The HTTP methods of a core request.
 */
public enum CoreHTTPOperation
{
	UNKNOWN(-1),
	GET(0),
	POST(1),
	RAWPOST(2),
	MULTIPARTPOST(3),
	;

	/**
	 * Stops at the first match, so fromValue(2) gives RAWPOST; a code outside -1 to 3 leaves found
	 * null, which throws.
	 */
	public static CoreHTTPOperation fromValue(int value)
	{
		CoreHTTPOperation found = null;
		for (CoreHTTPOperation e : CoreHTTPOperation.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreHTTPOperation.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreHTTPOperation(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
