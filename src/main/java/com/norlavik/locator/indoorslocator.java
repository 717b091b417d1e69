/*
 * Turns a radio type into text by passing its numeric value to the native toString.
 */
package com.norlavik.locator;

public class indoorslocator {
  public static String toString(com.norlavik.locator.RadioType radioType) {
    return indoorslocatorJNI.toString(radioType.swigValue());
  }
}
