/*
 * Maps native integer codes 0 to 2 to the unspecified, light and dark interface styles.
 */
package com.sytenix.internal.jni;

import util.OrientationMapper;

/**
 * User interface styles.
 */
public enum CoreUserInterfaceStyle {
	/**
	 * Unspecified
	 */
	UNSPECIFIED(0),
	/**
	 * Light style.
	 */
	LIGHT(1),
	/**
	 * Dark Style.
	 */
	DARK(2);


	private final int mValue;

	CoreUserInterfaceStyle(int value) {
		mValue = value;
	}

	/**
	 * Linear scan of values(); an unmatched code such as 3 throws UnsupportedOperationException,
	 * with its message built by OrientationMapper.buildString.
	 */
	public static CoreUserInterfaceStyle fromValue(int value) {
		CoreUserInterfaceStyle found = null;
		for(CoreUserInterfaceStyle item : CoreUserInterfaceStyle.values()) {
			if(value == item.mValue) {
				found = item;
				break;
			}
		}
		if(found == null) {
			throw new UnsupportedOperationException(OrientationMapper.buildString(new StringBuilder("Value "), " not found in CoreUserInterfaceStyle.values()", value));
		} else {
			return found;
		}
	}

	public int getValue() {
		return mValue;
	}
}
