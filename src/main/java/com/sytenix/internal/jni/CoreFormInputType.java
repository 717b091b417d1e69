/*
 * Mirrors the native integer codes for form-input kinds so that CoreFormInput.createFromHandle can
 * switch on a constant to choose the subclass wrapper. The codes run without gaps from -1 for
 * unsupported up to 6.
 */
package com.sytenix.internal.jni;

/**
 * Enumeration of the form input types.
 */
public enum CoreFormInputType {
	/**
	 * An unsupported input type, implying that the local API version is outdated.
	 */
	UNSUPPORTEDFORMINPUT(-1),
	/**
	 * An input used for capturing a barcode.
	 */
	BARCODESCANNERFORMINPUT(0),
	/**
	 * An input used for selecting a value from the drop-down list.
	 */
	COMBOBOXFORMINPUT(1),
	/**
	 * An input used for selecting a date and time.
	 */
	DATETIMEPICKERFORMINPUT(2),
	/**
	 * An input used for selecting a value from a fixed set of preset values.
	 */
	RADIOBUTTONSFORMINPUT(3),
	/**
	 * A switch toggle input.
	 */
	SWITCHFORMINPUT(4),
	/**
	 * An input for text with undefined length.
	 */
	TEXTAREAFORMINPUT(5),
	/**
	 * An input for text with restricted length
	 */
	TEXTBOXFORMINPUT(6)
	;
	private final int mValue;

	CoreFormInputType(int value) {
		mValue = value;
	}

	/**
	 * Runs a linear scan over the eight constants. For example, fromValue(3) returns
	 * RADIOBUTTONSFORMINPUT, while fromValue(7) or fromValue(-2) throws
	 * UnsupportedOperationException.
	 */
	public static CoreFormInputType fromValue(int value) {
		CoreFormInputType match = null;
		for (CoreFormInputType t : CoreFormInputType.values()) {
			if (value == t.mValue) {
				match = t;
				break;
			}
		}
		if (match == null) {
			throw new UnsupportedOperationException(
					"Value " + value + " not found in CoreFormInputType.values()"
			);
		}
		return match;
	}

	public int getValue() {
		return mValue;
	}

}
