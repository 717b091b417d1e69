/*
 * Wraps a native utility network definition and hands out wrappers for what it holds:
 * capabilities, categories, domain networks, network attributes, network sources, terminal
 * configurations and the extent. Named lookups pass the Java string straight to native code and,
 * for the wrappers shown, return null when native code yields a zero handle. The collection
 * getters return generic arrays, except network sources, which come back as an observable array.
 * Rules are fetched asynchronously as a task. The definition itself is disposed once through
 * close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkDefinition implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreUtilityNetworkDefinition() {
    }

    /**
     * A zero handle produces null; a nonzero one is adopted and destroyed by this wrapper's
     * dispose.
     */
    public static CoreUtilityNetworkDefinition createCoreUtilityNetworkDefinitionFromHandle(long handle) {
        CoreUtilityNetworkDefinition instance = null;
        if (handle != 0) {
            instance = new CoreUtilityNetworkDefinition();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreUtilityNetworkCapabilities getCapabilities() {
        // Each call wraps whatever handle native code returns in a new object, so repeated calls
        // do not share a wrapper.
        return CoreUtilityNetworkCapabilities.createCoreUtilityNetworkCapabilitiesFromHandle(nativeGetCapabilities(getHandle()));
    }

    public CoreArray getCategories() {
        return CoreArray.createFromHandle(nativeGetCategories(getHandle()));
    }

    public CoreUtilityDomainNetwork getDomainNetwork(String domainNetworkName) {
        // The name goes to native code as a Java String, unlike names read back, which arrive as
        // UTF-8 bytes.
        return CoreUtilityDomainNetwork.createCoreUtilityDomainNetworkFromHandle(nativeGetDomainNetwork(getHandle(), domainNetworkName));
    }

    public CoreArray getDomainNetworks() {
        return CoreArray.createFromHandle(nativeGetDomainNetworks(getHandle()));
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    public CoreUtilityNetworkAttribute getNetworkAttribute(String networkAttributeName) {
        // An unmatched name leads to null if native code returns a zero handle.
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttribute(getHandle(), networkAttributeName));
    }

    public CoreArray getNetworkAttributes() {
        return CoreArray.createFromHandle(nativeGetNetworkAttributes(getHandle()));
    }

    public CoreUtilityNetworkSource getNetworkSource(String networkSourceName) {
        return CoreUtilityNetworkSource.createCoreUtilityNetworkSourceFromHandle(nativeGetNetworkSource(getHandle(), networkSourceName));
    }

    public CoreArrayObservable getNetworkSources() {
        // The only collection returned as an observable array rather than a plain CoreArray.
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetNetworkSources(getHandle()));
    }

    public CoreTask getRulesAsync(CoreVector assetTypes) {
        // A null assetTypes vector is passed as handle zero; the result is a task to wait on, not
        // the rules themselves.
        return CoreTask.createCoreTaskFromHandle(nativeGetRulesAsync(getHandle(), (assetTypes != null ? assetTypes.getHandle() : 0)));
    }

    public int getSchemaVersion() {
        // Read directly from native code on each call; not cached.
        return nativeGetSchemaVersion(getHandle());
    }

    public CoreArray getTerminalConfigurations() {
        return CoreArray.createFromHandle(nativeGetTerminalConfigurations(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet runs first, so only the first caller with a live handle destroys it.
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
    private static native long nativeGetCapabilities(long handle);
    private static native long nativeGetCategories(long handle);
    private static native long nativeGetDomainNetwork(long handle, String domainNetworkName);
    private static native long nativeGetDomainNetworks(long handle);
    private static native long nativeGetExtent(long handle);
    private static native long nativeGetNetworkAttribute(long handle, String networkAttributeName);
    private static native long nativeGetNetworkAttributes(long handle);
    private static native long nativeGetNetworkSource(long handle, String networkSourceName);
    private static native long nativeGetNetworkSources(long handle);
    private static native long nativeGetRulesAsync(long handle, long assetTypes);
    private static native int nativeGetSchemaVersion(long handle);
    private static native long nativeGetTerminalConfigurations(long handle);
}
