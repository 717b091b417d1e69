/*
 * Translates the native integer for an expandable group's state, 0 collapsed and 1 expanded, into
 * a Java constant and back. fromValue throws UnsupportedOperationException for any other code,
 * such as 2.
 */
package com.sytenix.internal.jni;

/**
 * Enum representing the state of the expansible group.
 */
public enum CoreFormGroupState {
	/**
	 * The expansible group is collapsed and the sub-elements are not visible.
	 */
	COLLAPSED(0),
	/**
	 * The expansible group is expanded and the sub-elements are visible.
	 */
	EXPANDED(1)
	;
	private final int mValue;

	CoreFormGroupState(int value) {
		mValue = value;
	}

	public static CoreFormGroupState fromValue(int value) {
		CoreFormGroupState match = null;
		for (CoreFormGroupState t : CoreFormGroupState.values()) {
			if (value == t.mValue) {
				match = t;
				break;
			}
		}
		if (match == null) {
			throw new UnsupportedOperationException(
					"Value " + value + " not found in CoreFormGroupState.values()"
			);
		}
		return match;
	}

	public int getValue() {
		return mValue;
	}

}
