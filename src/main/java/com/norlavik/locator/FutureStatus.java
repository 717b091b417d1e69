/*
 * Future states exchanged with native code as integers, numbered from a shared counter in
 * declaration order and mapped back by swigToEnum.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import app.swig.FutureStatusSwigNext;

public enum FutureStatus {
  Deferred,
  Ready,
  Timeout;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Index lookup first, then a scan; an unmatched integer throws IllegalArgumentException.
   */
  public static FutureStatus swigToEnum(int swigValue) {
    FutureStatus[] swigValues = FutureStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (FutureStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, FutureStatus.class, "No enum ", " with value "));
  }

  /**
   * Each constant takes and advances the counter, so moving a constant changes its integer.
   */
  FutureStatus() {
    this.swigValue = FutureStatusSwigNext.next++;
  }

  public final int swigValue;
}
