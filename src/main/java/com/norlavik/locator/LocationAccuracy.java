/*
 * Maps four location accuracy levels to the integer codes used across JNI, taking each constant's
 * code from a counter when the constant is created.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import counter.EnumIndexCounter;

public enum LocationAccuracy {
  LOCATION_OPPORTUNISTIC,
  LOCATION_LOW,
  LOCATION_MEDIUM,
  LOCATION_HIGH;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the fast path first: if code n is a valid index and the constant at n has code n, it
   * returns that constant, e.g. 2 returns swigValues[2] when its code is 2. Otherwise it scans all
   * constants and throws IllegalArgumentException if none matches.
   */
  public static LocationAccuracy swigToEnum(int swigValue) {
    LocationAccuracy[] swigValues = LocationAccuracy.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LocationAccuracy swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, LocationAccuracy.class, "No enum ", " with value "));
  }

  // Values come from a shared counter, in declaration order.
  LocationAccuracy() {
    this.swigValue = EnumIndexCounter.next++;
  }

  /**
   * Set once per constant when it is created and never changed.
   */
  public final int swigValue;

}
