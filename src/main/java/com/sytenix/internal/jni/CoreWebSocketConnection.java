/*
 * Wraps a native web socket connection handle. Data and strings are pushed into it, and connect
 * and disconnect outcomes are reported to it along with completer objects. Two optional callback
 * registrations forward onCancelConnect and onDisconnect to Java listeners. Listeners are held
 * only weakly, and both registrations share one weak global reference helper that is created from
 * this object on first use. disposeInner tears things down in a fixed order (callback
 * registrations, then the helper, then the native connection) and runs at most once, whether it is
 * reached through close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.lang.ref.WeakReference;

public class CoreWebSocketConnection implements java.io.Closeable {

  static
  {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  /**
   * Zero until the first callback is set; after that both callback setters reuse it, and only
   * disposeInner frees it.
   */
  protected long mWeakGlobalReferenceHelper;
  private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
  public static CoreWebSocketConnection createCoreWebSocketConnectionFromHandle(long handle)
  {
    if (handle != 0) {
      CoreWebSocketConnection wrapper = new CoreWebSocketConnection();
      if (wrapper.mHandle != 0) {
        nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
      return wrapper;
    }
    return null;
  }

  private void disposeCallbacks()
  {
    disposeCancelConnectCallback();
    disposeDisconnectCallback();
  }

  /**
   * Callbacks are unregistered before nativeDestroy because their destroy calls pass mHandle,
   * which is zeroed at the end of this block.
   */
  private void disposeInner()
  {
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
      if (mWeakGlobalReferenceHelper != 0) {
        JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
        mWeakGlobalReferenceHelper = 0;
      }
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWebSocketConnection.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle()
  {
    return mHandle;
  }

  public String getURI()
  {
    byte[] rv = nativeGetURI(getHandle());
    return (rv != null ? new String(rv, java.nio.charset.StandardCharsets.UTF_8) : null);
  }
  private static native byte[] nativeGetURI(long handle);

  public void pushData(byte[] data)
  {
    nativePushData(getHandle(), data);
  }
  private static native void nativePushData(long handle, byte[] data);

  public void pushString(String data)
  {
    nativePushString(getHandle(), data);
  }
  private static native void nativePushString(long handle, String data);

  public void reportConnectionFailure(long errorCode, Object javaCompleter)
  {
    nativeReportConnectionFailure(getHandle(), errorCode, javaCompleter);
  }
  private static native void nativeReportConnectionFailure(long handle, long errorCode, Object javaCompleter);

  public void setConnectCompleted(long acceptedProtocol, Object javaCompleter)
  {
    nativeSetConnectCompleted(getHandle(), acceptedProtocol, javaCompleter);
  }
  private static native void nativeSetConnectCompleted(long handle, long acceptedProtocol, Object javaCompleter);

  public void setDisconnectCompleted(Object javaCompleter)
  {
    nativeSetDisconnectCompleted(getHandle(), javaCompleter);
  }
  private static native void nativeSetDisconnectCompleted(long handle, Object javaCompleter);

  /**
   * Held weakly, so the caller must keep its own strong reference to the listener; once the
   * listener is collected, onCancelConnect silently does nothing.
   */
  private WeakReference<CoreCancelCallbackListener> mCancelConnectCallbackListener;
  private long mCancelConnectCallbackHandle;

  /**
   * Any earlier registration is destroyed first, so at most one cancel-connect callback exists,
   * and passing null just clears it. The returned native handle is kept so that the registration
   * can be destroyed later.
   */
  public void setCancelConnectCallback(CoreCancelCallbackListener listener)
  {
    disposeCancelConnectCallback();
    if (listener != null) {
      mCancelConnectCallbackListener = new WeakReference<>(listener);
      if (mWeakGlobalReferenceHelper == 0) {
        mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
      }
      long handle = nativeSetCancelConnectCallback(mHandle, mWeakGlobalReferenceHelper);
      mCancelConnectCallbackHandle = handle;
    }
  }
  private static native long nativeSetCancelConnectCallback(long handle, long weakGlobalReferenceHelper);

  /**
   * Clears both the native registration and the listener reference. A zero handle means nothing is
   * registered, so calling this twice is harmless.
   */
  private void disposeCancelConnectCallback()
  {
    if (mCancelConnectCallbackHandle != 0) {
      nativeDestroyWebSocketConnectionCancelConnectCallback(mHandle, mCancelConnectCallbackHandle);
      mCancelConnectCallbackHandle = 0;
      mCancelConnectCallbackListener = null;
    }
  }
  private static native void nativeDestroyWebSocketConnectionCancelConnectCallback(long handle, long notifierHandle);

  /**
   * Forwards to the cancel listener when one is set and still reachable; otherwise the call is
   * ignored.
   */
  public void onCancelConnect()
  {
    CoreCancelCallbackListener listener = mCancelConnectCallbackListener != null ? mCancelConnectCallbackListener.get() : null;
    if (listener != null) {
      listener.cancel();
    }
  }
  private WeakReference<CoreDisconnectCallbackListener> mDisconnectCallbackListener;
  private long mDisconnectCallbackHandle;

  /**
   * Follows the same pattern as setCancelConnectCallback: the previous disconnect registration is
   * removed, a null listener leaves none registered, and the helper is created only if neither
   * callback has already made it.
   */
  public void setDisconnectCallback(CoreDisconnectCallbackListener listener)
  {
    disposeDisconnectCallback();
    if (listener != null) {
      mDisconnectCallbackListener = new WeakReference<>(listener);
      if (mWeakGlobalReferenceHelper == 0) {
        mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
      }
      long handle = nativeSetDisconnectCallback(mHandle, mWeakGlobalReferenceHelper);
      mDisconnectCallbackHandle = handle;
    }
  }
  private static native long nativeSetDisconnectCallback(long handle, long weakGlobalReferenceHelper);

  private void disposeDisconnectCallback()
  {
    if (mDisconnectCallbackHandle != 0) {
      nativeDestroyWebSocketConnectionDisconnectCallback(mHandle, mDisconnectCallbackHandle);
      mDisconnectCallbackHandle = 0;
      mDisconnectCallbackListener = null;
    }
  }
  private static native void nativeDestroyWebSocketConnectionDisconnectCallback(long handle, long notifierHandle);

  /**
   * Calls disconnect on the listener only if it has not been cleared or collected.
   */
  public void onDisconnect()
  {
    CoreDisconnectCallbackListener listener = mDisconnectCallbackListener != null ? mDisconnectCallbackListener.get() : null;
    if (listener != null) {
      listener.disconnect();
    }
  }
}
