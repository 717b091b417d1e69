/*
 * Wraps a native scene request handle made elsewhere; instances come only from
 * createCoreSceneRequestFromHandle, which returns null for handle 0.
 */
package com.sytenix.internal.jni;

public class CoreSceneRequest extends CoreRequest {

  private CoreSceneRequest() {
  }

  public static CoreSceneRequest createCoreSceneRequestFromHandle(long handle) {
    if (handle != 0) {
      CoreSceneRequest s = new CoreSceneRequest();
      if (s.mHandle != 0) {
        nativeDestroy(s.mHandle);
      }
      s.mHandle = handle;
      return s;
    } else {
      return null;
    }
  }


}
