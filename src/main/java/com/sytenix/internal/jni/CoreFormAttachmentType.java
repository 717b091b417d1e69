/*
 * Maps native form attachment type codes, from -1 for OTHER up to 3 for AUDIO, to enum constants.
 */
package com.sytenix.internal.jni;

public enum CoreFormAttachmentType
{
	OTHER(-1),
	IMAGE(0),
	VIDEO(1),
	DOCUMENT(2),
	AUDIO(3),
	;

	/**
	 * Scans values() in order; 0 yields IMAGE, -1 yields OTHER, and 4 throws
	 * UnsupportedOperationException.
	 */
	public static CoreFormAttachmentType fromValue(int value)
	{
		CoreFormAttachmentType found = null;
		for (CoreFormAttachmentType e : CoreFormAttachmentType.values())
		{
			if (value == e.mValue)
			{
				found = e;
				break;
			}
		}
		if (found == null)
		{
			throw new UnsupportedOperationException("Value " + value + " not found in CoreFormAttachmentType.values()");
		}
		return found;
	}

	private final int mValue;

	private CoreFormAttachmentType(int value)
	{
		this.mValue = value;
	}

	public int getValue()
	{
		return this.mValue;
	}
}
