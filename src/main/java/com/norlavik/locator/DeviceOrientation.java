/*
 * Translates device orientations between Java constants and the integers exchanged with native
 * code: swigValue gives a constant's integer, and swigToEnum maps an integer back to its constant.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

public enum DeviceOrientation {
  UNKNOWN(-1), 
  PORTRAIT(0), 
  LANDSCAPE_RIGHT(1), 
  UPSIDE_DOWN(2), 
  LANDSCAPE_LEFT(3);

  public final int swigValue() {
    return value;
  }

  /**
   * The direct index lookup only succeeds when a constant's array position equals its value;
   * because UNKNOWN is -1 at index 0, every lookup falls through to the scan, e.g. 2 reads
   * LANDSCAPE_RIGHT (value 1), fails, then scans to UPSIDE_DOWN.
   */
  public static DeviceOrientation swigToEnum(int swigValue) {
    DeviceOrientation[] swigValues = DeviceOrientation.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].value == swigValue)
      return swigValues[swigValue];
    for (DeviceOrientation swigEnum : swigValues)
      if (swigEnum.value == swigValue)
        return swigEnum;
    // Values matching no constant, such as 4, end here with IllegalArgumentException.
    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, DeviceOrientation.class, "No enum ", " with value "));
  }

  DeviceOrientation(int swigValue) {
    this.value = swigValue;
  }

  public final int value;
}
