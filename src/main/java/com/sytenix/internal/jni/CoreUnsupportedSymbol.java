/*
 * Wraps a native symbol handle as a CoreSymbol; creation goes through the static factory alone,
 * which returns null for a zero handle.
 */
package com.sytenix.internal.jni;

/*A symbol that is not supported.*/
public class CoreUnsupportedSymbol extends CoreSymbol {

  private CoreUnsupportedSymbol() {
  }

  public static CoreUnsupportedSymbol createCoreUnsupportedSymbolFromHandle(long handle) {
    CoreUnsupportedSymbol instance = null;
    if(handle != 0) {
      instance = new CoreUnsupportedSymbol();
      if(instance.mHandle != 0){
        CoreSymbol.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

}
