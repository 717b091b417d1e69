/*
 * Symbol wrapper holding a native composite symbol that is built empty, built from a vector of
 * symbols, or adopted from a native handle. getSymbols and setSymbols read and replace the symbol
 * list through the stored handle, with a null vector sent as 0.
 */
package com.sytenix.internal.jni;

public class CoreCompositeSymbol extends CoreSymbol {
  private static native long nativeCreate();

  public CoreCompositeSymbol() {
    mHandle = nativeCreate();
  }

  private static native long nativeCreateWithSymbols(long symbols);

  public CoreCompositeSymbol(CoreVector symbols) {
    long nativeHandle_symbols = (symbols != null) ? (symbols.getHandle()) : 0;
    mHandle = nativeCreateWithSymbols(nativeHandle_symbols);
  }

  /**
   * Handle 0 returns null before any constructor runs, so no native object is created in that
   * case.
   */
  public static CoreCompositeSymbol createCoreCompositeSymbolFromHandle(long handle) {
    CoreCompositeSymbol javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreCompositeSymbol();
      // The public constructor already created a native object; release it before taking the given handle.
      if (javaInstance.mHandle != 0) {
        CoreSymbol.nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  private static native long nativeGetSymbols(long handle);

  public CoreVector getSymbols() {
    long nativeHandle = nativeGetSymbols(getHandle());
    return CoreVector.createCoreVectorFromHandle(nativeHandle);
  }

  private static native void nativeSetSymbols(long handle, long symbols);

  public void setSymbols(CoreVector symbols) {
    nativeSetSymbols(getHandle(), (symbols != null) ? (symbols.getHandle()) : 0);
  }
}
