/*
 * Keeps one native viewing-group settings handle and turns each viewing-group switch into a
 * boolean property. Each getter passes the current handle to its own static native method, each
 * setter passes the handle plus the new value, and no value is copied into Java. The wrapper is
 * built only by its handle factory, which gives it ownership of the handle, and is released by
 * close, dispose or the finalizer through one atomic check. resetToDefaults acts on the whole
 * native object in one call. Once released, the handle is 0 and every accessor passes 0 onward.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native ENC ViewingGroupSettings handle.
 */
public class CoreENCViewingGroupSettings implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native pointer for this settings object. A value of 0 means none, both before the factory
     * assigns it and after dispose.
     */
    protected long mHandle;

    /**
     * Only cleared in this class. If some other code has set it, dispose releases it through
     * JniHelper before it destroys the settings handle.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * The one-time release guard. Its atomic compareAndSet lets close, dispose and the finalizer
     * thread race without destroying the handle twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The protected constructor leaves both handles at 0. The factory fills in mHandle right after
     * construction.
     */
    protected CoreENCViewingGroupSettings() {
    }

    /**
     * Handle 0 gives null rather than an empty wrapper. Any other handle becomes owned by the
     * result, so wrapping the same handle twice would lead to two destroys.
     */
    public static CoreENCViewingGroupSettings createCoreENCViewingGroupSettingsFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreENCViewingGroupSettings instance = new CoreENCViewingGroupSettings();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Each getter looks up the handle at call time through getHandle. After dispose, the native
     * call receives 0 instead of the old pointer.
     */
    public boolean getArchipelagicSeaLanes() {
        return nativeGetArchipelagicSeaLanes(getHandle());
    }

    /**
     * Setters forward the value without any checking or caching in Java. A following getter asks
     * the native object again.
     */
    public void setArchipelagicSeaLanes(boolean value) {
        nativeSetArchipelagicSeaLanes(getHandle(), value);
    }

    /**
     * Like the other viewing-group flags, this is a plain boolean round trip through one native
     * getter and one native setter.
     */
    public boolean getShipsRoutingSystemsAndFerryRoutes() {
        return nativeGetShipsRoutingSystemsAndFerryRoutes(getHandle());
    }

    public void setShipsRoutingSystemsAndFerryRoutes(boolean value) {
        nativeSetShipsRoutingSystemsAndFerryRoutes(getHandle(), value);
    }

    public boolean getStandardMiscellaneous() {
        return nativeGetStandardMiscellaneous(getHandle());
    }

    public void setStandardMiscellaneous(boolean value) {
        nativeSetStandardMiscellaneous(getHandle(), value);
    }

    public boolean getOtherMiscellaneous() {
        return nativeGetOtherMiscellaneous(getHandle());
    }

    public void setOtherMiscellaneous(boolean value) {
        nativeSetOtherMiscellaneous(getHandle(), value);
    }

    /**
     * The getter and setter pairs are independent of one another. Changing one flag here calls
     * only that flag's native setter.
     */
    public boolean getDryingLine() {
        return nativeGetDryingLine(getHandle());
    }

    public void setDryingLine(boolean value) {
        nativeSetDryingLine(getHandle(), value);
    }

    public boolean getSubmarineCablesAndPipelines() {
        return nativeGetSubmarineCablesAndPipelines(getHandle());
    }

    public void setSubmarineCablesAndPipelines(boolean value) {
        nativeSetSubmarineCablesAndPipelines(getHandle(), value);
    }

    public boolean getBoundariesAndLimits() {
        return nativeGetBoundariesAndLimits(getHandle());
    }

    public void setBoundariesAndLimits(boolean value) {
        nativeSetBoundariesAndLimits(getHandle(), value);
    }

    public boolean getChartScaleBoundaries() {
        return nativeGetChartScaleBoundaries(getHandle());
    }

    public void setChartScaleBoundaries(boolean value) {
        nativeSetChartScaleBoundaries(getHandle(), value);
    }

    public boolean getMagneticVariation() {
        return nativeGetMagneticVariation(getHandle());
    }

    public void setMagneticVariation(boolean value) {
        nativeSetMagneticVariation(getHandle(), value);
    }

    /**
     * Reads the flag fresh from the native object each time, so a value set through another
     * wrapper of the same handle would show here too.
     */
    public boolean getSpotSoundings() {
        return nativeGetSpotSoundings(getHandle());
    }

    public void setSpotSoundings(boolean value) {
        nativeSetSpotSoundings(getHandle(), value);
    }

    public boolean getSeabed() {
        return nativeGetSeabed(getHandle());
    }

    public void setSeabed(boolean value) {
        nativeSetSeabed(getHandle(), value);
    }

    public boolean getDepthContours() {
        return nativeGetDepthContours(getHandle());
    }

    public void setDepthContours(boolean value) {
        nativeSetDepthContours(getHandle(), value);
    }

    public boolean getAllIsolatedDangers() {
        return nativeGetAllIsolatedDangers(getHandle());
    }

    public void setAllIsolatedDangers(boolean value) {
        nativeSetAllIsolatedDangers(getHandle(), value);
    }

    public boolean getBuoysBeaconsAidsToNavigation() {
        return nativeGetBuoysBeaconsAidsToNavigation(getHandle());
    }

    public void setBuoysBeaconsAidsToNavigation(boolean value) {
        nativeSetBuoysBeaconsAidsToNavigation(getHandle(), value);
    }

    public boolean getBuoysBeaconsStructures() {
        return nativeGetBuoysBeaconsStructures(getHandle());
    }

    public void setBuoysBeaconsStructures(boolean value) {
        nativeSetBuoysBeaconsStructures(getHandle(), value);
    }

    /**
     * Each property maps one-to-one onto a nativeGet and nativeSet pair declared at the bottom of
     * the class, with the same name after the prefix.
     */
    public boolean getTidal() {
        return nativeGetTidal(getHandle());
    }

    public void setTidal(boolean value) {
        nativeSetTidal(getHandle(), value);
    }

    public boolean getLights() {
        return nativeGetLights(getHandle());
    }

    public void setLights(boolean value) {
        nativeSetLights(getHandle(), value);
    }

    public boolean getProhibitedAndRestrictedAreas() {
        return nativeGetProhibitedAndRestrictedAreas(getHandle());
    }

    public void setProhibitedAndRestrictedAreas(boolean value) {
        nativeSetProhibitedAndRestrictedAreas(getHandle(), value);
    }

    /**
     * Resets the whole native object in one call. Flags set earlier through the setters do not
     * survive it, and Java holds no copy that could restore them.
     */
    public void resetToDefaults() {
        nativeResetToDefaults(getHandle());
    }

    /**
     * Returns the handle without giving up ownership. Code that stores the value must not destroy
     * it, because dispose will.
     */
    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is claimed first and the handle tested second. A 0 handle therefore still marks
        // the object disposed, and every later call skips the whole block.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // The helper is released and zeroed before the main handle is destroyed, so that order
            // holds whichever path triggers disposal.
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            // After nativeDestroy the field is zeroed, so accessors called later pass 0 rather
            // than a freed pointer.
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

    /**
     * Public, unlike the accessor natives, so code outside the class can destroy a raw handle of
     * this kind.
     */
    public static native void nativeDestroy(long handle);
    private static native boolean nativeGetArchipelagicSeaLanes(long handle);
    private static native void nativeSetArchipelagicSeaLanes(long handle, boolean value);
    private static native boolean nativeGetShipsRoutingSystemsAndFerryRoutes(long handle);
    private static native void nativeSetShipsRoutingSystemsAndFerryRoutes(long handle, boolean value);
    private static native boolean nativeGetStandardMiscellaneous(long handle);
    private static native void nativeSetStandardMiscellaneous(long handle, boolean value);
    private static native boolean nativeGetOtherMiscellaneous(long handle);
    private static native void nativeSetOtherMiscellaneous(long handle, boolean value);
    private static native boolean nativeGetDryingLine(long handle);
    private static native void nativeSetDryingLine(long handle, boolean value);
    private static native boolean nativeGetSubmarineCablesAndPipelines(long handle);
    private static native void nativeSetSubmarineCablesAndPipelines(long handle, boolean value);
    private static native boolean nativeGetBoundariesAndLimits(long handle);
    private static native void nativeSetBoundariesAndLimits(long handle, boolean value);
    private static native boolean nativeGetChartScaleBoundaries(long handle);
    private static native void nativeSetChartScaleBoundaries(long handle, boolean value);
    private static native boolean nativeGetMagneticVariation(long handle);
    private static native void nativeSetMagneticVariation(long handle, boolean value);
    private static native boolean nativeGetSpotSoundings(long handle);
    private static native void nativeSetSpotSoundings(long handle, boolean value);
    private static native boolean nativeGetSeabed(long handle);
    private static native void nativeSetSeabed(long handle, boolean value);
    private static native boolean nativeGetDepthContours(long handle);
    private static native void nativeSetDepthContours(long handle, boolean value);
    private static native boolean nativeGetAllIsolatedDangers(long handle);
    private static native void nativeSetAllIsolatedDangers(long handle, boolean value);
    private static native boolean nativeGetBuoysBeaconsAidsToNavigation(long handle);
    private static native void nativeSetBuoysBeaconsAidsToNavigation(long handle, boolean value);
    private static native boolean nativeGetBuoysBeaconsStructures(long handle);
    private static native void nativeSetBuoysBeaconsStructures(long handle, boolean value);
    private static native boolean nativeGetTidal(long handle);
    private static native void nativeSetTidal(long handle, boolean value);
    private static native boolean nativeGetLights(long handle);
    private static native void nativeSetLights(long handle, boolean value);
    private static native boolean nativeGetProhibitedAndRestrictedAreas(long handle);
    private static native void nativeSetProhibitedAndRestrictedAreas(long handle, boolean value);
    private static native void nativeResetToDefaults(long handle);
}
