/*
 * Reads a dynamic entity's attributes, id, geometry, latest observation and a bounded list of
 * observations from native code, and relays native change events to one Java listener. Registering
 * a listener creates a weak global reference helper once per object and passes it to native code.
 * The listener itself is held only through a WeakReference. onDynamicEntityChangedEvent wraps an
 * info handle and hands it to that listener. dispose unregisters the callback, frees the helper
 * and then destroys the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native DynamicEntity handle.
 */
public class CoreDynamicEntity implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDynamicEntity() {
    }

    public static CoreDynamicEntity createCoreDynamicEntityFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDynamicEntity instance = new CoreDynamicEntity();
        instance.mHandle = handle;
        return instance;
    }

    public CoreDictionary getAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
    }

    public long getEntityId() {
        return nativeGetEntityId(getHandle());
    }

    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public CoreDynamicEntityObservation getLatestObservation() {
        return CoreDynamicEntityObservation.createCoreDynamicEntityObservationFromHandle(nativeGetLatestObservation(getHandle()));
    }

    /**
     * maximumObservations is passed to native code unchecked, and the returned array handle is
     * wrapped by CoreArray.createFromHandle.
     */
    public CoreArray getObservations(int maximumObservations) {
        return CoreArray.createFromHandle(nativeGetObservations(getHandle(), maximumObservations));
    }

    /**
     * Native registration handle for the change callback; zero when nothing is registered.
     */
    private long mDynamicEntityChangedEventCallbackHandle;
    /**
     * Weak, so registering does not keep the listener alive. Once it is collected, events are
     * dropped.
     */
    private WeakReference<CoreDynamicEntityChangedCallbackListener> mDynamicEntityChangedEventCallbackListener;

    /**
     * Any earlier registration is removed first, so at most one listener is active, and passing
     * null only removes it. The helper is created on the first registration and reused for later
     * ones.
     */
    public void setDynamicEntityChangedEventCallback(CoreDynamicEntityChangedCallbackListener listener) {
        disposeDynamicEntityChangedEventCallback();
        if (listener != null) {
            mDynamicEntityChangedEventCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDynamicEntityChangedEventCallbackHandle = nativeSetDynamicEntityChangedEventCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDynamicEntityChangedEventCallback() {
        // Does nothing when no registration handle is held, so calling it before any registration
        // or a second time has no effect.
        if (mDynamicEntityChangedEventCallbackHandle != 0) {
            nativeDestroyDynamicEntityDynamicEntityChangedEventCallback(getHandle(), mDynamicEntityChangedEventCallbackHandle);
            mDynamicEntityChangedEventCallbackHandle = 0;
            mDynamicEntityChangedEventCallbackListener = null;
        }
    }

    /**
     * Resolves the weak listener when the event arrives. If none is set or it has been collected,
     * the info handle is never wrapped.
     */
    public void onDynamicEntityChangedEvent(long info) {
        CoreDynamicEntityChangedCallbackListener listener = mDynamicEntityChangedEventCallbackListener != null ? mDynamicEntityChangedEventCallbackListener.get() : null;
        if (listener != null) {
            listener.dynamicEntityChanged(CoreDynamicEntityChangedInfo.createCoreDynamicEntityChangedInfoFromHandle(info));
        }
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Fetched from native code on the first call and cached in the volatile field. Later
        // calls, even after dispose, return the cached value.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Unregistering has to come first because it passes getHandle(), which is still
            // nonzero here. The helper is destroyed next and the native object last.
            disposeDynamicEntityChangedEventCallback();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs the full dispose sequence if the wrapper is collected without close, then the
        // superclass finalizer.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeGetAttributes(long handle);
    private static native long nativeGetEntityId(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native long nativeGetLatestObservation(long handle);
    private static native long nativeGetObservations(long handle, int maximumObservations);
    private static native long nativeSetDynamicEntityChangedEventCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyDynamicEntityDynamicEntityChangedEventCallback(long handle, long callbackHandle);
    private static native long nativeGetInstanceId(long handle);
}
