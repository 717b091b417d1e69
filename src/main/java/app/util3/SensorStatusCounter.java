package app.util3;

/**
 * The next swig value of com.norlavik.locator.SensorStatus: each constant takes it and increments it.
 */
public abstract class SensorStatusCounter {
  public static int nextIndex = 0;
}
