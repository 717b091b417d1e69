/*
 * Wraps a native popup element handle as a CorePopupElement; the private constructor leaves the
 * static factory as the only entry, and it returns null when given a zero handle.
 */
package com.sytenix.internal.jni;

/*A popup element that is not supported.*/
public class CoreUnsupportedPopupElement extends CorePopupElement {

  private CoreUnsupportedPopupElement() {
  }

  public static CoreUnsupportedPopupElement createCoreUnsupportedPopupElementFromHandle(long handle) {
    CoreUnsupportedPopupElement instance = null;
    if(handle != 0) {
      instance = new CoreUnsupportedPopupElement();
      if(instance.mHandle != 0){
        CorePopupElement.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

}
