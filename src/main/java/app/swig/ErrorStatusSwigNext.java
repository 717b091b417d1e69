package app.swig;

/**
 * The next swig value of com.norlavik.locator.ErrorStatus: each constant takes it and increments it.
 */
public abstract class ErrorStatusSwigNext {
  public static int next = 0;
}
