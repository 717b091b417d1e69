/*
 * Maps the native code for a text element's format, 0 plain text and 1 Markdown, to a Java
 * constant and back. fromValue throws UnsupportedOperationException for any code outside those
 * two.
 */
package com.sytenix.internal.jni;

/**
 * Enum representing the possible formats of text provided for a text form element.
 */
public enum CoreFormTextFormat {
	/**
	 * The text contains plain text.
	 */
	PLAINTEXT(0),
	/**
	 * The text is formatted as Markdown.
	 */
	MARKDOWN(1)
	;
	private final int mValue;

	CoreFormTextFormat(int value) {
		mValue = value;
	}

	public static CoreFormTextFormat fromValue(int value) {
		CoreFormTextFormat match = null;
		for (CoreFormTextFormat t : CoreFormTextFormat.values()) {
			if (value == t.mValue) {
				match = t;
				break;
			}
		}
		if (match == null) {
			throw new UnsupportedOperationException(
					"Value " + value + " not found in CoreFormTextFormat.values()"
			);
		}
		return match;
	}

	public int getValue() {
		return mValue;
	}

}
