/*
 * Maps integer codes to five network request outcomes and back.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import app.util3.NetworkStatusCounter;

public enum NetworkStatus {
  NETWORK_OK,
  NETWORK_NO_CONNECTION,
  NETWORK_REQUEST_FAIL,
  NETWORK_REQUEST_CANCELED,
  NETWORK_RESPONSE_FAIL;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Looks in the slot at index swigValue first and scans all constants only when that slot holds a
   * different code; an unknown code throws.
   */
  public static NetworkStatus swigToEnum(int swigValue) {
    NetworkStatus[] swigValues = NetworkStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NetworkStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, NetworkStatus.class, "No enum ", " with value "));
  }

  NetworkStatus() {
  }

  /**
   * Codes come from NetworkStatusCounter, incremented once per constant in declaration order.
   */
  public final int swigValue = NetworkStatusCounter.next++;
}
