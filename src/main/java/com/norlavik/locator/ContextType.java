/*
 * Maps the native integer context codes to Java constants and back.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

public enum ContextType {
  STATIONARY(0),
  MOVING(1),
  WALKING(2);

  public final int swigValue() {
    return value;
  }

  public static ContextType swigToEnum(int swigValue) {
    ContextType[] swigValues = ContextType.class.getEnumConstants();
    // Fast path: the values 0 to 2 equal their positions, so swigToEnum(2) returns WALKING
    // directly. Any other number falls through to the scan and then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].value == swigValue)
      return swigValues[swigValue];
    for (ContextType swigEnum : swigValues)
      if (swigEnum.value == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, ContextType.class, "No enum ", " with value "));
  }

  private ContextType(int swigValue) {
    this.value = swigValue;
  }

  public final int value;
}
