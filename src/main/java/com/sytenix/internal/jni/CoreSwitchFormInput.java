/*
 * Wraps a native form input handle as a CoreFormInput; the private constructor forces creation
 * through the factory, which returns null for a zero handle.
 */
package com.sytenix.internal.jni;

/*A form input that switches between two values.*/
public class CoreSwitchFormInput extends CoreFormInput {

  private CoreSwitchFormInput() {
  }

  public static CoreSwitchFormInput createCoreSwitchFormInputFromHandle(long handle) {
    CoreSwitchFormInput instance = null;
    if(handle != 0) {
      instance = new CoreSwitchFormInput();
      if(instance.mHandle != 0){
        CoreFormInput.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

}
