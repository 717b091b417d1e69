/*
 * Holds one public static integer counter, starting at zero, that any code may read or advance.
 */
package com.norlavik.locator;

public abstract class SwigValueCounter {
  public static int counter = 0;
}
