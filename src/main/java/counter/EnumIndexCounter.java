package counter;

/**
 * The next swig value of com.norlavik.locator.LocationAccuracy: each constant takes it and increments it.
 */
public abstract class EnumIndexCounter {
  public static int next = 0;
}
