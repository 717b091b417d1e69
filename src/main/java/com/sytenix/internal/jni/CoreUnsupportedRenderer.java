/*
 * Wraps a native renderer handle as a CoreRenderer; only the static factory creates instances,
 * adopting a nonzero handle and returning null for zero.
 */
package com.sytenix.internal.jni;

/*A renderer that is not supported.*/
public class CoreUnsupportedRenderer extends CoreRenderer {

  private CoreUnsupportedRenderer() {
  }

  public static CoreUnsupportedRenderer createCoreUnsupportedRendererFromHandle(long handle) {
    CoreUnsupportedRenderer instance = null;
    if(handle != 0) {
      instance = new CoreUnsupportedRenderer();
      if(instance.mHandle != 0){
        CoreRenderer.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

}
