/*
 * Maps native integer accuracy codes to constants, from HIGH at 3 down to UNKNOWN at -1, and back
 * through swigValue.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

public enum SensorAccuracy {
  HIGH(3),
  MEDIUM(2),
  LOW(1),
  UNRELIABLE(0),
  UNKNOWN(-1);

  public final int value;

  private SensorAccuracy(int itemValue) {
    value = itemValue;
  }

  public static SensorAccuracy swigToEnum(int swigValue) {
    SensorAccuracy[] enums = SensorAccuracy.class.getEnumConstants();

    // The constants are declared in descending value order, so this direct check never matches.
    // For example, swigToEnum(2) finds LOW (1) at position 2, falls through to the scan, and the
    // scan returns MEDIUM.
    if ((swigValue < enums.length) && (swigValue >= 0) && (enums[swigValue].value == swigValue)) {
      return enums[swigValue];
    }
    for (SensorAccuracy swigEnum : enums) {
      if (swigEnum.value == swigValue) {
        return swigEnum;
      }
    }

    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, SensorAccuracy.class, "No enum ", " with value "));
  }

  public final int swigValue() {
    return value;
  }
}
