package app.counters;

/**
 * The next swig value of com.norlavik.locator.RadioPriority: each constant takes it and increments it.
 */
public abstract class RadioPriorityCounter {
  public static int counter = 0;
}
