package app.util3;

/**
 * The next swig value of com.norlavik.locator.LoginResult: each constant takes it and increments it.
 */
public abstract class EnumValueCounter {
  public static int next = 0;
}
