/*
 * Maps integer codes to three login outcomes and back.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import app.util3.EnumValueCounter;

public enum LoginResult {
  LOGIN_SUCCESS,
  LOGIN_FAILED,
  REQUEST_FAILED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the array slot at index swigValue first and falls back to a linear scan; a code that
   * matches no constant throws IllegalArgumentException.
   */
  public static LoginResult swigToEnum(int swigValue) {
    LoginResult[] swigValues = LoginResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LoginResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, LoginResult.class, "No enum ", " with value "));
  }

  LoginResult() {
  }

  /**
   * Taken from a static counter incremented once per constant in declaration order, so the codes
   * depend on that counter's value when the enum initialises.
   */
  public final int swigValue = EnumValueCounter.next++;
}
