/*
 * Maps the fixed integer codes 0 to 3 to the Kalman filter choices.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

public enum ParamsKalmanFilter {
  PARAMS_NO_FILTER(0),
  PARAMS_SIMPLE_COMBINER(1),
  PARAMS_AKF(2),
  PARAMS_GKF(3);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes equal declaration positions, so swigToEnum(2) returns PARAMS_AKF from the direct slot
   * lookup, while 7 or -1 skip that lookup, scan all four constants and throw.
   */
  public static ParamsKalmanFilter swigToEnum(int swigValue) {
    ParamsKalmanFilter[] swigValues = ParamsKalmanFilter.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ParamsKalmanFilter swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, ParamsKalmanFilter.class, "No enum ", " with value "));
  }

  ParamsKalmanFilter(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue;
}
