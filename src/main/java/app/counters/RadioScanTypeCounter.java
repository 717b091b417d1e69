package app.counters;

/**
 * The next swig value of com.norlavik.locator.RadioScanType: each constant takes it and increments it.
 */
public abstract class RadioScanTypeCounter {
  public static int counter = 0;
}
