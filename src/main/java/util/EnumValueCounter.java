package util;

/**
 * The next swig value of com.norlavik.locator.TimeUnit: each constant takes it and increments it.
 */
public abstract class EnumValueCounter {
  public static int next = 0;
}
