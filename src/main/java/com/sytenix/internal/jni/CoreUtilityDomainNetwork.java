/*
 * Wraps a native domain network through a long handle and exposes its name, alias, id, tier type,
 * subnetwork controller type and collections of tiers, tier groups and network sources. Every
 * getter passes the current handle to a static native method and converts the result: UTF-8 bytes
 * into strings, codes into enums through fromValue, and handles into new wrappers or CoreArray
 * instances. The wrapper owns its handle and destroys it once, whichever of close, dispose or
 * finalization comes first. The native instance id is fetched lazily and cached in a volatile
 * field.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A domain network within a utility network, with its tiers, tier groups and network sources.
 */
public class CoreUtilityDomainNetwork implements Closeable, CoreInstanceId {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;

    /**
     * Cached result of getInstanceId; volatile so a value written by one thread is seen by others.
     */
    private volatile Long mInstanceId;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Zero means no native object and yields null; any other handle is adopted, and the resulting
     * wrapper becomes responsible for destroying it.
     */
    public static CoreUtilityDomainNetwork createCoreUtilityDomainNetworkFromHandle(long handle) {
        CoreUtilityDomainNetwork cppObj = null;
        if (handle != 0) {
            cppObj = new CoreUtilityDomainNetwork();
            if (cppObj.mHandle != 0) {
                nativeDestroy(cppObj.mHandle);
            }
            cppObj.mHandle = handle;
        }
        return cppObj;
    }

    private void disposeInner() {
        // Only the first caller wins the compareAndSet, so concurrent close and finalization
        // cannot destroy the handle twice; afterwards the handle reads as 0.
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
        // Exceptions from disposal are printed rather than propagated, and super.finalize runs in
        // every case.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityDomainNetwork.\n" + e.getMessage());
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

    private static native byte[] nativeGetAlias(long mHandle);

    public String getAlias() {
        byte[] returnValue = nativeGetAlias(getHandle());
        return returnValue == null ? null : new String(returnValue, StandardCharsets.UTF_8);
    }

    private static native int nativeGetDomainNetworkId(long mHandle);

    public int getDomainNetworkId() {
        return nativeGetDomainNetworkId(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    private static native long nativeGetInstanceId(long mHandle);

    /**
     * Returns the instanceId (long) of the native instance.
     */
    @Override
    public Long getInstanceId() {
        // The first call asks native code and stores the id; later calls return the cached value
        // without touching the handle, so the id stays available even after dispose. Two threads
        // racing on the first call may each query native code.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    private static native boolean nativeGetIsStructureNetwork(long mHandle);

    public boolean getIsStructureNetwork() {
        return nativeGetIsStructureNetwork(getHandle());
    }

    private static native byte[] nativeGetName(long mHandle);

    public String getName() {
        byte[] returnValue = nativeGetName(getHandle());
        return returnValue == null ? null : new String(returnValue, StandardCharsets.UTF_8);
    }

    private static native long nativeGetNetworkSources(long mHandle);

    public CoreArray getNetworkSources() {
        return CoreArray.createFromHandle(nativeGetNetworkSources(getHandle()));
    }

    private static native int nativeGetSubnetworkControllerType(long mHandle);

    public CoreUtilitySubnetworkControllerType getSubnetworkControllerType() {
        // A controller type code not declared in CoreUtilitySubnetworkControllerType makes
        // fromValue throw UnsupportedOperationException.
        return CoreUtilitySubnetworkControllerType.fromValue(nativeGetSubnetworkControllerType(getHandle()));
    }

    private static native long nativeGetTier(long mHandle, String name);

    /**
     * Returns a tier within this domain network.
     *
     * @param name The name of the tier to retrieve.
     */
    public CoreUtilityTier getTier(String name) {
        // The name goes to native code unchanged; a zero handle coming back yields null rather
        // than a wrapper.
        return CoreUtilityTier.createCoreUtilityTierFromHandle(nativeGetTier(getHandle(), name));
    }

    private static native long nativeGetTierGroup(long mHandle, String name);

    /**
     * Returns a tier group within this domain network.
     *
     * @param tierGroupName The name of the tier group to retrieve.
     */
    public CoreUtilityTierGroup getTierGroup(String tierGroupName) {
        return CoreUtilityTierGroup.createCoreUtilityTierGroupFromHandle(nativeGetTierGroup(getHandle(), tierGroupName));
    }

    private static native long nativeGetTierGroups(long mHandle);

    public CoreArray getTierGroups() {
        return CoreArray.createFromHandle(nativeGetTierGroups(getHandle()));
    }

    private static native int nativeGetTierType(long mHandle);

    public CoreUtilityTierType getTierType() {
        return CoreUtilityTierType.fromValue(nativeGetTierType(getHandle()));
    }

    private static native long nativeGetTiers(long mHandle);

    public CoreArray getTiers() {
        // Each call wraps a fresh CoreArray around the handle native code returns.
        return CoreArray.createFromHandle(nativeGetTiers(getHandle()));
    }

    public static native void nativeDestroy(long mHandle);
}
