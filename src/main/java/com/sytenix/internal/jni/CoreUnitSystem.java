/*
 * Maps the native integer codes 0 and 1 to the imperial and metric unit systems, and back through
 * getValue.
 */
package com.sytenix.internal.jni;

import util.OrientationMapper;

public enum CoreUnitSystem {
  /**
   * Units from the imperial system.
   */
  IMPERIAL(0),
  /**
   * Units from the metric system.
   */
  METRIC(1);

  private final int mValue;

  CoreUnitSystem(int value) {
    mValue = value;
  }

  /**
   * Scans values() linearly; any code other than 0 or 1 throws UnsupportedOperationException
   * rather than returning null.
   */
  public static CoreUnitSystem fromValue(int value) {
    CoreUnitSystem found = null;
    for (CoreUnitSystem item : CoreUnitSystem.values()) {
      if (value == item.mValue) {
        found = item;
        break;
      }
    }
    if (found == null) {
      throw new UnsupportedOperationException(OrientationMapper.buildString(new StringBuilder("Value "), " not found in CoreUnitSystem.values()", value));
    } else {
      return found;
    }
  }

  public int getValue() {
    return mValue;
  }
}
