package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import app.util3.EnumIndexCounter;

/**
 * Return statuses for the ICacheManager and ICacheManagerListener interfaces.
 */
public enum CacheManagerStatus {
  /**
   * The request has succeeded.
   */
  SUCCESS,

  /**
   * The request was canceled.
   */
  CANCELED,

  /**
   * The requested building does not exist.
   */
  FAIL_NO_SUCH_BUILDING,

  /**
   * A network error has occurred.
   */
  FAIL_NETWORK,

  /**
   * A generic error has occurred.
   */
  FAIL,

  /**
   * Account credentials provided are wrong.
   */
  FAIL_WRONG_CREDENTIALS;

  /**
   * Returns the counter-assigned index, which swigToEnum maps back to a constant.
   */
  public final int swigValue() {
    return index;
  }

  /**
   * The fast path assumes the index equals the array position. Otherwise it scans every constant,
   * and throws IllegalArgumentException when none matches.
   */
  public static CacheManagerStatus swigToEnum(int swigValue) {
    CacheManagerStatus[] swigValues = CacheManagerStatus.class
        .getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0
        && swigValues[swigValue].index == swigValue)
      return swigValues[swigValue];
    for (CacheManagerStatus swigEnum : swigValues)
      if (swigEnum.index == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(
        GeneralUtilsKt.describeClass(swigValue, CacheManagerStatus.class, "No enum ", " with value "));
  }

  /**
   * Indexes come from this enum's own counter in declaration order, so they start at 0 and
   * match positions.
   */
  private CacheManagerStatus() {
    this.index = EnumIndexCounter.nextIndex++;
  }

  public final int index;
}
