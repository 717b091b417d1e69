/*
 * Maps wrap-around modes to fixed integer codes and back.
 */
package com.sytenix.internal.jni;

public enum CoreWrapAroundMode {

  ENABLEDWHENSUPPORTED(0), DISABLED(1);

  private final int mValue;

  private CoreWrapAroundMode(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  /**
   * Scans values() in order, so 1 yields DISABLED, while an unmatched value such as 2 throws
   * UnsupportedOperationException instead of returning null.
   */
  public static CoreWrapAroundMode fromValue(int value) {
    CoreWrapAroundMode retval = null;
    for (CoreWrapAroundMode c : CoreWrapAroundMode.values()) {
      if (value == c.getValue()) {
        retval = c;
        break;
      }
    }
    if (retval == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreWrapAroundMode.values()");
    }
    return retval;
  }
}
