package app.util3;

/**
 * The next swig value of com.norlavik.locator.CacheManagerStatus: each constant takes it and increments it.
 */
public abstract class EnumIndexCounter {
  public static int nextIndex = 0;
}
