/*
 * Wraps one native rerouting parameters object through its handle: the two-argument constructor
 * creates it from a route task and route parameters, while createCoreReroutingParametersFromHandle
 * adopts an existing handle. Each getter and setter forwards to a static native call with the
 * handle, wrapping returned handles in new Java objects and passing null object arguments as 0.
 * The strategy crosses as the integer from CoreReroutingStrategy.getValue and comes back through
 * fromValue. dispose, close and finalize all lead to one guarded release.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native rerouting parameters handle.
 */
public class CoreReroutingParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle; 0 means none, either never set or already released by dispose.
     */
    protected long mHandle;

    /**
     * Nonzero only if a weak global reference helper was created; dispose destroys it before the
     * native object.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so release happens at most once across close, dispose and finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Leaves the handle at 0 so the factory can assign one without creating a native object.
     */
    protected CoreReroutingParameters() {
    }

    public static CoreReroutingParameters createCoreReroutingParametersFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreReroutingParameters instance = new CoreReroutingParameters();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Null arguments are passed to nativeCreate as handle 0.
     */
    public CoreReroutingParameters(CoreRouteTask routeTask, CoreRouteParameters routeParameters) {
        mHandle = nativeCreate((routeTask != null ? routeTask.getHandle() : 0), (routeParameters != null ? routeParameters.getHandle() : 0));
    }

    public CoreArcGISFeatureTable getNetworkEdgeGeometries() {
        return CoreArcGISFeatureTable.createFromHandle(nativeGetNetworkEdgeGeometries(getHandle()));
    }

    public void setNetworkEdgeGeometries(CoreArcGISFeatureTable value) {
        nativeSetNetworkEdgeGeometries(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreRouteParameters getRouteParameters() {
        return CoreRouteParameters.createCoreRouteParametersFromHandle(nativeGetRouteParameters(getHandle()));
    }

    public CoreRouteTask getRouteTask() {
        return CoreRouteTask.createCoreRouteTaskFromHandle(nativeGetRouteTask(getHandle()));
    }

    public CoreReroutingStrategy getStrategy() {
        return CoreReroutingStrategy.fromValue(nativeGetStrategy(getHandle()));
    }

    public void setStrategy(CoreReroutingStrategy value) {
        // value must not be null, since its getValue is called.
        nativeSetStrategy(getHandle(), value.getValue());
    }

    public boolean getVisitFirstStopOnStart() {
        return nativeGetVisitFirstStopOnStart(getHandle());
    }

    public void setVisitFirstStopOnStart(boolean value) {
        nativeSetVisitFirstStopOnStart(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is flipped even when the handle is 0, so a later call never retries.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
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
    private static native long nativeCreate(long routeTask, long routeParameters);
    private static native long nativeGetNetworkEdgeGeometries(long handle);
    private static native void nativeSetNetworkEdgeGeometries(long handle, long value);
    private static native long nativeGetRouteParameters(long handle);
    private static native long nativeGetRouteTask(long handle);
    private static native int nativeGetStrategy(long handle);
    private static native void nativeSetStrategy(long handle, int value);
    private static native boolean nativeGetVisitFirstStopOnStart(long handle);
    private static native void nativeSetVisitFirstStopOnStart(long handle, boolean value);
}
