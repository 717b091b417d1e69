package app.swig;

/**
 * The next swig value of com.norlavik.locator.FutureStatus: each constant takes it and increments it.
 */
public abstract class FutureStatusSwigNext {
  public static int next = 0;
}
