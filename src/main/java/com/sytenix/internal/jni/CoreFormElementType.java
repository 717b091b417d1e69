/*
 * Maps the integer codes that native code uses for form element kinds onto Java constants and
 * back. fromValue scans values() in order and throws for any code that no constant holds, and
 * getValue returns the code to pass back to native calls.
 */
package com.sytenix.internal.jni;

/**
 * Enumeration of all available FormElement types. Enables easy type checking when downcasting an
 * object from FormElements.
 */
public enum CoreFormElementType {
	/**
	 * Unsupported form element type, implying that the local API version is outdated.
	 */
	UNSUPPORTEDFORMELEMENT(-1),
	/**
	 * A field form element.
	 */
	FIELDFORMELEMENT(1),
	/**
	 * A group form element representing a section in the form.
	 */
	GROUPFORMELEMENT(2),
	/**
	 * Attachments form element.
	 */
	ATTACHMENTSFORMELEMENT(3),
	/**
	 * Static text form element.
	 */
	TEXTFORMELEMENT(4)
	;
	private final int mValue;

	CoreFormElementType(int value) {
		mValue = value;
	}

	/**
	 * For example, fromValue(2) returns GROUPFORMELEMENT, while fromValue(0) throws
	 * UnsupportedOperationException because no constant uses 0.
	 */
	public static CoreFormElementType fromValue(int value) {
		CoreFormElementType match = null;
		for (CoreFormElementType t : CoreFormElementType.values()) {
			if (value == t.mValue) {
				match = t;
				break;
			}
		}
		if (match == null) {
			throw new UnsupportedOperationException(
					"Value " + value + " not found in CoreFormElementType.values()"
			);
		}
		return match;
	}

	public int getValue() {
		return mValue;
	}

}
