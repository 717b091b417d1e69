/*
 * Wraps a native form input handle as a CoreFormInput; the private constructor forces creation
 * through the factory, which returns null for a zero handle.
 */
package com.sytenix.internal.jni;

/*A form input that is not supported.*/
public class CoreUnsupportedFormInput extends CoreFormInput {

  private CoreUnsupportedFormInput() {
  }

  public static CoreUnsupportedFormInput createCoreUnsupportedFormInputFromHandle(long handle) {
    CoreUnsupportedFormInput instance = null;
    if(handle != 0) {
      instance = new CoreUnsupportedFormInput();
      if(instance.mHandle != 0){
        CoreFormInput.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

}
