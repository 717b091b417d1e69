package app.util3;

/**
 * The next swig value of com.norlavik.locator.NetworkStatus: each constant takes it and increments it.
 */
public abstract class NetworkStatusCounter {
  public static int next = 0;
}
