/*
 * Native color type codes: -1 for UNKNOWN and 0 for RGBCOLOR. CoreColor.createFromHandle uses
 * fromValue to pick a wrapper subclass.
 */
package com.sytenix.internal.jni;

public enum CoreColorType{
UNKNOWN(-1),
RGBCOLOR(0);

  private final int mValue;

  CoreColorType(int value) {
    mValue = value;
  }

  /**
   * Any code other than -1 or 0 throws UnsupportedOperationException.
   */
  public static CoreColorType fromValue(int value) {
    CoreColorType coreColorType = null;
    for (CoreColorType enumInst : values()) {
      if (value == enumInst.mValue) {
        coreColorType = enumInst;
        break;
      }
    }
    if (coreColorType == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreColorType.values()");
    }
    return coreColorType;
  }

  public int getValue() {
    return mValue;
  }
}
