/*
 * HTTP methods exchanged with native code as fixed integers 0 to 4, each equal to its declaration
 * position.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

public enum HttpMethod {
  HTTP_NO_METHOD(0), 
  HTTP_GET(1), 
  HTTP_HEAD(2), 
  HTTP_POST(3), 
  HTTP_PUT(4);

  public final int swigValue() {
    return value;
  }

  /**
   * Since every value equals its index, valid values 0 to 4 return from the direct lookup;
   * anything else scans without a match and throws IllegalArgumentException.
   */
  public static HttpMethod swigToEnum(int swigValue) {
    HttpMethod[] swigValues = HttpMethod.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].value == swigValue)
      return swigValues[swigValue];
    for (HttpMethod swigEnum : swigValues)
      if (swigEnum.value == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, HttpMethod.class, "No enum ", " with value "));
  }

  HttpMethod(int swigValue) {
    this.value = swigValue;
  }

  public final int value;
}
