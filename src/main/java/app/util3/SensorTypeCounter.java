package app.util3;

/**
 * The next swig value of com.norlavik.locator.SensorType: each constant takes it and increments it.
 */
public abstract class SensorTypeCounter {
  public static int nextIndex = 0;
}
