/*
 * Maps native integer status codes to four constants and back through swigValue.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import app.util3.SensorStatusCounter;

public enum SensorStatus {
  SENSOR_OK,
  SENSOR_FAIL_NO_SUCH_TYPE,
  SENSOR_FAIL_RETRY,
  SENSOR_FAIL_PERMANENT;

  public final int index;

  public static SensorStatus swigToEnum(int swigValue) {
    SensorStatus[] enums = SensorStatus.class.getEnumConstants();

    // Each constant's index comes from a shared counter. Lookup therefore first tries the code as
    // a position and scans only when the index at that position differs. A code that matches no
    // constant throws.
    if ((swigValue < enums.length) && (swigValue >= 0) && (enums[swigValue].index == swigValue)) {
      return enums[swigValue];
    }
    for (SensorStatus swigEnum : enums) {
      if (swigEnum.index == swigValue) {
        return swigEnum;
      }
    }

    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, SensorStatus.class, "No enum ", " with value "));
  }

  private SensorStatus() {
    // Constants are built in declaration order, and each one takes the counter's current value and
    // then advances it.
    this.index = SensorStatusCounter.nextIndex++;
  }

  public final int swigValue() {
    return index;
  }
}
