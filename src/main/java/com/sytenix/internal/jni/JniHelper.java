/*
 * Static wrappers that create a native helper from an owner object and return it as a long, which
 * callers keep and later pass to destroyWeakGlobalReferenceHelper to release it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

public class JniHelper {

  static
  {
    ArcGISEnvironment.initialize();
  }

  public static long createWeakGlobalReferenceHelper(Object owner)
  {
    return nativeCreateWeakGlobalReferenceHelper(owner);
  }

  public static void destroyWeakGlobalReferenceHelper(long helper)
  {
    nativeDestroyWeakGlobalReferenceHelper(helper);
  }

  public static native long nativeCreateWeakGlobalReferenceHelper(Object owner);

  public static native void nativeDestroyWeakGlobalReferenceHelper(long helper);
}
