/*
 * Wraps a native feature: its attributes, geometry, owning table, object type and a refresh call,
 * all read through the handle. createFromHandle asks native code for the object type, so an ArcGIS
 * feature gets the CoreArcGISFeature subclass and any other type gets a plain CoreFeature. One
 * change callback reports attribute or geometry edits through a weak listener, and the instance id
 * is fetched once and cached. dispose unregisters the callback, frees the helper and then frees
 * the native feature.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native feature handle; createFromHandle wraps it in the class of its kind.
 */
public class CoreFeature implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFeature() {
    }

    /**
     * Always builds a plain CoreFeature, whatever the native type; use createFromHandle to get the
     * matching subclass.
     */
    public static CoreFeature createCoreFeatureFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeature instance = new CoreFeature();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Reads the type from the raw handle before wrapping it. For example, a handle whose type is
     * ARCGISFEATURE goes to CoreArcGISFeature's factory, and every other type falls to the default
     * branch.
     */
    public static CoreFeature createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreFeatureObjectType.fromValue(CoreFeature.nativeGetObjectType(handle))) {
            case ARCGISFEATURE:
                return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(handle);
            default:
                return createCoreFeatureFromHandle(handle);
        }
    }

    public CoreDictionary getAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
    }

    public CoreFeatureTable getFeatureTable() {
        // Uses CoreFeatureTable.createFromHandle rather than a plain-class factory.
        return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
    }

    public CoreGeometry getGeometry() {
        // Wraps the geometry handle through CoreGeometry.createFromHandle.
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public void setGeometry(CoreGeometry value) {
        // A null geometry is passed as handle 0.
        nativeSetGeometry(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean isAddedToTable() {
        return nativeIsAddedToTable(getHandle());
    }

    public CoreFeatureObjectType getObjectType() {
        return CoreFeatureObjectType.fromValue(nativeGetObjectType(getHandle()));
    }

    public boolean refresh() {
        // Returns the native boolean result unchanged.
        return nativeRefresh(getHandle());
    }

    private long mGeometryOrAttributesChangedCallbackHandle;
    /**
     * Held weakly, so the caller must keep the listener reachable or change events are dropped.
     */
    private WeakReference<CoreChangedCallbackListener> mGeometryOrAttributesChangedCallbackListener;

    /**
     * Unregisters any earlier callback first, so only one is live; passing null only unregisters.
     * The weak global reference helper is created on first need.
     */
    public void setGeometryOrAttributesChangedCallback(CoreChangedCallbackListener listener) {
        disposeGeometryOrAttributesChangedCallback();
        if (listener != null) {
            mGeometryOrAttributesChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mGeometryOrAttributesChangedCallbackHandle = nativeSetGeometryOrAttributesChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeGeometryOrAttributesChangedCallback() {
        if (mGeometryOrAttributesChangedCallbackHandle != 0) {
            nativeDestroyFeatureGeometryOrAttributesChangedCallback(getHandle(), mGeometryOrAttributesChangedCallbackHandle);
            mGeometryOrAttributesChangedCallbackHandle = 0;
            mGeometryOrAttributesChangedCallbackListener = null;
        }
    }

    /**
     * Maps the change type int with CoreFeatureChangeType.fromValue, which throws for values
     * outside 0 to 2. The event is dropped if the listener is unset or collected.
     */
    public void onGeometryOrAttributesChanged(int changeType) {
        CoreChangedCallbackListener listener = mGeometryOrAttributesChangedCallbackListener != null ? mGeometryOrAttributesChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.changed(CoreFeatureChangeType.fromValue(changeType));
        }
    }

    private void disposeCallbacks() {
        disposeGeometryOrAttributesChangedCallback();
    }

    /**
     * Volatile so a value cached by one thread is visible to others. null means the id has not
     * been fetched yet.
     */
    private volatile Long mInstanceId;

    /**
     * Calls native code only while nothing is cached. After that it returns the cached id, even
     * after dispose has zeroed the handle.
     */
    @Override
    public Long getInstanceId() {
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

    /**
     * Runs at most once. The callback is removed while the handle is still valid, then the helper
     * is freed, then the native feature.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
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
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeGetAttributes(long handle);
    private static native long nativeGetFeatureTable(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native void nativeSetGeometry(long handle, long value);
    private static native boolean nativeIsAddedToTable(long handle);
    /**
     * Package-private, unlike the other natives, so createFromHandle and other classes in this
     * package can read the type of a bare handle.
     */
    static native int nativeGetObjectType(long handle);
    private static native boolean nativeRefresh(long handle);
    private static native long nativeSetGeometryOrAttributesChangedCallback(long handle, long helper);
    private static native void nativeDestroyFeatureGeometryOrAttributesChangedCallback(long handle, long callbackHandle);
    private static native long nativeGetInstanceId(long handle);
}
