/*
 * Lists four time units whose numeric values are taken from an external counter as the enum
 * initializes; these values are passed to native code and mapped back by swigToEnum.
 */
package com.norlavik.locator;

import util.EnumValueCounter;

public enum TimeUnit {
  ns,
  
  ms,
  
  s,
  
  min;
  
  // values are handed out in declaration order from a shared counter
  public final int swigValue = EnumValueCounter.next++;
  
  public final int swigValue() {
    return swigValue;
  }
  
  /**
   * First tries the constant at index swigValue, then scans all constants. For example, if the
   * values ran from 4 to 7, swigToEnum(6) fails the index check and the scan returns s.
   */
  public static TimeUnit swigToEnum(int swigValue) {
    TimeUnit[] swigValues = TimeUnit.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue]; 
    for (int i = 0; i < swigValues.length; i++) {
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i]; 
    } 
    throw new IllegalArgumentException("No enum " + TimeUnit.class + " with value " + swigValue);
  }
}
