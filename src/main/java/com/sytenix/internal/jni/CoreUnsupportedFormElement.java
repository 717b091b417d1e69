/*
 * Wraps a native form element handle as a CoreFormElement; instances come only from the static
 * factory, which takes over the handle and returns null for a zero handle.
 */
package com.sytenix.internal.jni;

/*A form element that is not supported.*/
public class CoreUnsupportedFormElement extends CoreFormElement {

  private CoreUnsupportedFormElement() {
  }

  public static CoreUnsupportedFormElement createCoreUnsupportedFormElementFromHandle(long handle) {
    CoreUnsupportedFormElement instance = null;
    if(handle != 0) {
      instance = new CoreUnsupportedFormElement();
      if(instance.mHandle != 0){
        CoreFormElement.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

}
