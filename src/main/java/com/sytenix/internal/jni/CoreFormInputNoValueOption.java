/*
 * Converts between the native integer for how a form shows a field that has no value (0 show, 1
 * hide) and a Java constant. fromValue scans values() and throws UnsupportedOperationException for
 * any other code, and getValue gives the code back for native calls.
 */
package com.sytenix.internal.jni;

/**
 * Enumeration of possible options for how to handle nullable values when displaying in the form.
 */
public enum CoreFormInputNoValueOption {
	/**
	 * Display the field with a title, but no input box in the
	 * view.
	 */
	SHOW(0),
	/**
	 * Hide the field with no title in the view.
	 */
	HIDE(1)
	;
	private final int mValue;

	CoreFormInputNoValueOption(int value) {
		mValue = value;
	}

	public static CoreFormInputNoValueOption fromValue(int value) {
		CoreFormInputNoValueOption match = null;
		for (CoreFormInputNoValueOption t : CoreFormInputNoValueOption.values()) {
			if (value == t.mValue) {
				match = t;
				break;
			}
		}
		if (match == null) {
			throw new UnsupportedOperationException(
					"Value " + value + " not found in CoreFormInputNoValueOption.values()"
			);
		}
		return match;
	}

	public int getValue() {
		return mValue;
	}

}
