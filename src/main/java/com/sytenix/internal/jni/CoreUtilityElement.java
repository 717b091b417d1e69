/*
 * Wraps a native utility network element behind a long handle and gives access to its network
 * source, asset group, asset type, global id, object id, validity, terminal and fraction along an
 * edge. Getters hand the current handle to static native methods and wrap returned handles in new
 * objects, which own those handles and must be released separately. Only the terminal and the
 * fraction along the edge can be changed from here. The element's own handle is destroyed once, by
 * whichever of close, dispose or finalization runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An element of a utility network, identified by its network source, asset group, asset type, global id and
 * optionally a terminal or a fraction along an edge.
 */
public class CoreUtilityElement implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for handle 0; otherwise the wrapper adopts the handle and will destroy it when
     * disposed.
     */
    public static CoreUtilityElement createCoreUtilityElementFromHandle(long handle) {
        CoreUtilityElement cppObj = null;
        if (handle != 0) {
            cppObj = new CoreUtilityElement();
            if (cppObj.mHandle != 0) {
                nativeDestroy(cppObj.mHandle);
            }
            cppObj.mHandle = handle;
        }
        return cppObj;
    }

    private void disposeInner() {
        // Guards the destroy so it runs at most once across threads; the handle is zeroed
        // afterwards, so later getters pass 0 to native code.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void finalize() throws Throwable {
        try {
            // A failure during disposal is logged to standard error with its stack trace;
            // super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityElement.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    private static native long nativeGetAssetGroup(long mHandle);

    public CoreUtilityAssetGroup getAssetGroup() {
        // A new CoreUtilityAssetGroup wraps each returned handle, or null comes back when native
        // code returns 0.
        return CoreUtilityAssetGroup.createCoreUtilityAssetGroupFromHandle(nativeGetAssetGroup(getHandle()));
    }

    private static native long nativeGetAssetType(long mHandle);

    public CoreUtilityAssetType getAssetType() {
        return CoreUtilityAssetType.createCoreUtilityAssetTypeFromHandle(nativeGetAssetType(getHandle()));
    }

    private static native double nativeGetFractionAlongEdge(long mHandle);

    /**
     * Returns the FractionAlongEdge for the given element.
     */
    public double getFractionAlongEdge() {
        // The value comes straight from native code with no range check on the Java side.
        return nativeGetFractionAlongEdge(getHandle());
    }

    private static native long nativeGetGlobalId(long mHandle);

    public CoreGUID getGlobalId() {
        return CoreGUID.createCoreGUIDFromHandle(nativeGetGlobalId(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    private static native boolean nativeGetIsValid(long mHandle);

    public boolean getIsValid() {
        return nativeGetIsValid(getHandle());
    }

    private static native long nativeGetNetworkSource(long mHandle);

    public CoreUtilityNetworkSource getNetworkSource() {
        return CoreUtilityNetworkSource.createCoreUtilityNetworkSourceFromHandle(nativeGetNetworkSource(getHandle()));
    }

    private static native long nativeGetObjectId(long mHandle);

    public long getObjectId() {
        return nativeGetObjectId(getHandle());
    }

    private static native long nativeGetTerminal(long mHandle);

    public CoreUtilityTerminal getTerminal() {
        // Null when native code returns handle 0, otherwise a new CoreUtilityTerminal that owns
        // the handle.
        return CoreUtilityTerminal.createCoreUtilityTerminalFromHandle(nativeGetTerminal(getHandle()));
    }

    private static native void nativeSetFractionAlongEdge(long mHandle, double fractionAlongEdge);

    public void setFractionAlongEdge(double fractionAlongEdge) {
        // No range check happens here; the double goes to native code as given.
        nativeSetFractionAlongEdge(getHandle(), fractionAlongEdge);
    }

    private static native void nativeSetTerminal(long mHandle, long terminal);

    public void setTerminal(CoreUtilityTerminal terminal) {
        // Passing null sends handle 0; the terminal wrapper is not disposed here and stays the
        // caller's to close.
        nativeSetTerminal(getHandle(), terminal != null ? terminal.getHandle() : 0);
    }

    public static native void nativeDestroy(long mHandle);
}
