/*
 * Maps native status codes to Java constants: each constant takes a number from a shared counter
 * when the class loads, and swigToEnum turns a number back into its constant.
 */
package com.norlavik.locator;

import app.util3.SwigEnumCounter;

public enum LocationStatus {
  LOCATION_OK,
  LOCATION_FAIL_RETRY,
  LOCATION_FAIL_PERMANENT;

  public final int swigValue() {
    return swigValue;
  }

  public static LocationStatus swigToEnum(int swigValue) {
    LocationStatus[] swigValues = LocationStatus.class.getEnumConstants();
    // Fast path: when numbers match declaration order (for example, the counter started at 0 so
    // LOCATION_FAIL_RETRY holds 1), the index finds the constant at once; otherwise the loop scans
    // every constant.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LocationStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LocationStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LocationStatus() {
    this.swigValue = SwigEnumCounter.next++;
  }

  public final int swigValue;
}
