/*
 * Lists the distance units with the integer each one maps to; mm maps to 0.
 */
package com.norlavik.locator;

public enum DistanceUnit {
  mm(0);

  public final int swigValue;

  DistanceUnit(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }
}
