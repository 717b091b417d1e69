/*
 * Maps the native integer that selects which point of a GARS cell a conversion returns, 0
 * lower-left corner and 1 center, to a constant and back. fromValue throws
 * UnsupportedOperationException for any other code.
 */
package com.sytenix.internal.jni;

/**
 * Types used to specify the type of conversion to perform from a GARS string.
 */
public enum CoreGARSConversionMode {
	/**
	 * Returns the lower left corner of the GARS location.
	 */
	LOWERLEFT(0),
	/**
	 * Returns the center point of the GARS location.
	 */
	CENTER(1)
	;
	private final int mValue;

	CoreGARSConversionMode(int value) {
		mValue = value;
	}

	public static CoreGARSConversionMode fromValue(int value) {
		CoreGARSConversionMode match = null;
		for (CoreGARSConversionMode t : CoreGARSConversionMode.values()) {
			if (value == t.mValue) {
				match = t;
				break;
			}
		}
		if (match == null) {
			throw new UnsupportedOperationException(
					"Value " + value + " not found in CoreGARSConversionMode.values()"
			);
		}
		return match;
	}

	public int getValue() {
		return mValue;
	}

}
