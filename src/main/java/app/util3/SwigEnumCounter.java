package app.util3;

/**
 * The next swig value of com.norlavik.locator.LocationStatus: each constant takes it and increments it.
 */
public abstract class SwigEnumCounter {
  public static int next = 0;
}
