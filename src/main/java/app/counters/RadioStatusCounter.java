package app.counters;

/**
 * The next swig value of com.norlavik.locator.RadioStatus: each constant takes it and increments it.
 */
public abstract class RadioStatusCounter {
  public static int counter = 0;
}
