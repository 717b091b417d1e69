/*
 * Maps the three color mix modes to the integers 0, 1 and 2 exchanged with native code, in both
 * directions.
 */
package com.sytenix.internal.jni;

public enum CoreColorMixMode{
MULTIPLY(0),
REPLACE(1),
TINT(2);

  private final int mValue;

  CoreColorMixMode(int value) {
    mValue = value;
  }

  /**
   * Linear search over values(): for example, 2 returns TINT, while 3 throws
   * UnsupportedOperationException instead of returning null.
   */
  public static CoreColorMixMode fromValue(int value) {
    CoreColorMixMode coreColorMixMode = null;
    for (CoreColorMixMode enumInst : values()) {
      if (value == enumInst.mValue) {
        coreColorMixMode = enumInst;
        break;
      }
    }
    if (coreColorMixMode == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreColorMixMode.values()");
    }
    return coreColorMixMode;
  }

  public int getValue() {
    return mValue;
  }
}
