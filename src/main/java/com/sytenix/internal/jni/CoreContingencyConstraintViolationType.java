/*
 * Severity of a contingency constraint violation, mapped to native integers: WARNING is 0 and
 * ERROR is 1.
 */
package com.sytenix.internal.jni;

public enum CoreContingencyConstraintViolationType{
WARNING(0),
ERROR(1);

  private final int mValue;

  CoreContingencyConstraintViolationType(int value) {
    mValue = value;
  }

  /**
   * Scans values() for a match: 1 gives ERROR, and any integer other than 0 or 1 throws instead of
   * returning null.
   */
  public static CoreContingencyConstraintViolationType fromValue(int value) {
    CoreContingencyConstraintViolationType coreContingencyConstraintViolationType = null;
    for (CoreContingencyConstraintViolationType enumInst : values()) {
      if (value == enumInst.mValue) {
        coreContingencyConstraintViolationType = enumInst;
        break;
      }
    }
    if (coreContingencyConstraintViolationType == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreContingencyConstraintViolationType.values()");
    }
    return coreContingencyConstraintViolationType;
  }

  public int getValue() {
    return mValue;
  }
}
