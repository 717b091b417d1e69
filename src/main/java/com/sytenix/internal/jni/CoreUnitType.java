/*
 * Maps native unit-type codes -1 through 2 to enum constants; CoreUnit uses this mapping to pick a
 * wrapper subclass.
 */
package com.sytenix.internal.jni;

public enum CoreUnitType {
  /**
   * Unknown unit type.
   */
  UNKNOWN(-1),
  LINEARUNIT(0),
  ANGULARUNIT(1),
  AREAUNIT(2);

  private final int mValue;

  CoreUnitType(int value) {
    mValue = value;
  }

  /**
   * Linear scan; a code with no constant, such as 3, throws instead of mapping to UNKNOWN.
   */
  public static CoreUnitType fromValue(int value) {
    CoreUnitType found = null;
    for (CoreUnitType item : CoreUnitType.values()) {
      if (value == item.mValue) {
        found = item;
        break;
      }
    }
    if (found == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUnitType.values()");
    } else {
      return found;
    }
  }

  public int getValue() {
    return mValue;
  }
}
