/*
 * Extends the geotrigger wrapper with fence settings: spatial relationship, feed accuracy mode,
 * fence parameters and rule type. Objects come either from an existing native handle through the
 * factory or from a new native geotrigger built by the public constructor. Enum settings cross to
 * the native side as their integer codes.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native FenceGeotrigger handle.
 */
public class CoreFenceGeotrigger extends CoreGeotrigger {
    protected CoreFenceGeotrigger() {
    }

    /**
     * A zero handle yields null. Otherwise a wrapper is built and takes the given handle.
     */
    public static CoreFenceGeotrigger createCoreFenceGeotriggerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFenceGeotrigger instance = new CoreFenceGeotrigger();
        // If the superclass constructor left a native handle in place, it is destroyed before
        // being overwritten, so that handle does not leak.
        if (instance.mHandle != 0) {
            CoreGeotrigger.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Null feed, fence parameters or message expression are sent as handle 0. ruleType is
     * dereferenced for its code, so a null ruleType throws NullPointerException before any native
     * call.
     */
    public CoreFenceGeotrigger(CoreGeotriggerFeed feed, CoreFenceRuleType ruleType, CoreFenceParameters fenceParameters, CoreArcadeExpression messageExpression, String name) {
        mHandle = nativeCreate((feed != null ? feed.getHandle() : 0), ruleType.getValue(), (fenceParameters != null ? fenceParameters.getHandle() : 0), (messageExpression != null ? messageExpression.getHandle() : 0), name);
    }

    public CoreFenceEnterExitSpatialRelationship getEnterExitSpatialRelationship() {
        // An unknown native code throws UnsupportedOperationException from fromValue.
        return CoreFenceEnterExitSpatialRelationship.fromValue(nativeGetEnterExitSpatialRelationship(getHandle()));
    }

    /**
     * A null value throws NullPointerException when its code is read, as in the other setters
     * here.
     */
    public void setEnterExitSpatialRelationship(CoreFenceEnterExitSpatialRelationship value) {
        nativeSetEnterExitSpatialRelationship(getHandle(), value.getValue());
    }

    public CoreFenceGeotriggerFeedAccuracyMode getFeedAccuracyMode() {
        return CoreFenceGeotriggerFeedAccuracyMode.fromValue(nativeGetFeedAccuracyMode(getHandle()));
    }

    public void setFeedAccuracyMode(CoreFenceGeotriggerFeedAccuracyMode value) {
        nativeSetFeedAccuracyMode(getHandle(), value.getValue());
    }

    public CoreFenceParameters getFenceParameters() {
        // Uses CoreFenceParameters.createFromHandle, which picks the wrapper from the returned
        // handle.
        return CoreFenceParameters.createFromHandle(nativeGetFenceParameters(getHandle()));
    }

    public CoreFenceRuleType getRuleType() {
        return CoreFenceRuleType.fromValue(nativeGetRuleType(getHandle()));
    }

    public void setRuleType(CoreFenceRuleType value) {
        nativeSetRuleType(getHandle(), value.getValue());
    }

    private static native long nativeCreate(long feed, int ruleType, long fenceParameters, long messageExpression, String name);
    private static native int nativeGetEnterExitSpatialRelationship(long handle);
    private static native void nativeSetEnterExitSpatialRelationship(long handle, int value);
    private static native int nativeGetFeedAccuracyMode(long handle);
    private static native void nativeSetFeedAccuracyMode(long handle, int value);
    private static native long nativeGetFenceParameters(long handle);
    private static native int nativeGetRuleType(long handle);
    private static native void nativeSetRuleType(long handle, int value);
}
