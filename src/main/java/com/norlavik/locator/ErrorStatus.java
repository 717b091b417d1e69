/*
 * Status codes reported by native calls; each constant's integer comes from a shared counter read
 * at class initialization, and swigToEnum maps an integer back to its constant.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import app.swig.ErrorStatusSwigNext;

public enum ErrorStatus {
  OK,
  FAIL_RETRY,
  FAIL_PARAMETERS,
  FAIL_NO_SUCH_TYPE,
  FAIL_NO_AUTH,
  FAIL_NO_CONNECTION,
  FAIL_NOT_IN_CACHE,
  FAIL_PERMANENT,
  FAIL_NOT_INITIALIZED,
  FAIL_UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The direct index lookup works when values equal positions; otherwise the scan finds the match
   * or the call throws IllegalArgumentException.
   */
  public static ErrorStatus swigToEnum(int swigValue) {
    ErrorStatus[] swigValues = ErrorStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ErrorStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, ErrorStatus.class, "No enum ", " with value "));
  }

  /**
   * Each constant takes the counter's current value and advances it, so values rise by one in
   * declaration order; reordering or inserting constants changes the integers.
   */
  ErrorStatus() {
    this.swigValue = ErrorStatusSwigNext.next++;
  }

  public final int swigValue;
}
