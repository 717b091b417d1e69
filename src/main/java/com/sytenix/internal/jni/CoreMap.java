/*
 * Wraps a native map object. The constructors create it from a basemap, a basemap style, an item,
 * a spatial reference or a URI. Each getter and setter then passes the stored handle to a matching
 * static native method. Object results come back as handles and are wrapped by the target type's
 * factory. Strings arrive as UTF-8 byte arrays and are decoded here, and enum results arrive as
 * integers mapped through fromValue. fromJSON and toJSON convert between JSON text and a native
 * map, and clone asks native for a copy.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreMap extends CoreGeoModel implements CoreJSONSerializable {
    protected CoreMap() {
    }

    /**
     * No native call is made; handle 0 returns null, so callers of this factory must check the
     * result.
     */
    public static CoreMap createCoreMapFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMap instance = new CoreMap();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null basemap reaches native as handle 0; every object argument in this class follows that
     * null-to-0 rule.
     */
    public CoreMap(CoreBasemap basemap) {
        mHandle = nativeCreateWithBasemap((basemap != null ? basemap.getHandle() : 0));
    }

    /**
     * Unlike the other constructors, basemapStyle is dereferenced here, so null throws
     * NullPointerException before native code runs.
     */
    public CoreMap(CoreBasemapStyle basemapStyle) {
        mHandle = nativeCreateWithBasemapStyle(basemapStyle.getValue());
    }

    public CoreMap(CoreItem item) {
        mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    public CoreMap(CoreSpatialReference spatialReference) {
        mHandle = nativeCreateWithSpatialReference((spatialReference != null ? spatialReference.getHandle() : 0));
    }

    /**
     * The string goes to native unchanged; Java checks neither null nor format.
     */
    public CoreMap(String uri) {
        mHandle = nativeCreateWithUri(uri);
    }

    public CoreColor getBackgroundColor() {
        return CoreColor.createFromHandle(nativeGetBackgroundColor(getHandle()));
    }

    public void setBackgroundColor(CoreColor value) {
        nativeSetBackgroundColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean canSaveWithoutForce() {
        return nativeCanSaveWithoutForce(getHandle());
    }

    /**
     * Returns at once with a CoreTask wrapper around the task handle native hands back; a null
     * network is sent as handle 0.
     */
    public CoreTask getNamedTraceConfigurationsFromUtilityNetworkAsync(CoreUtilityNetwork utilityNetwork) {
        return CoreTask.createCoreTaskFromHandle(nativeGetNamedTraceConfigurationsFromUtilityNetworkAsync(getHandle(), (utilityNetwork != null ? utilityNetwork.getHandle() : 0)));
    }

    public CoreIndoorPositioningDefinition getIndoorPositioningDefinition() {
        return CoreIndoorPositioningDefinition.createCoreIndoorPositioningDefinitionFromHandle(nativeGetIndoorPositioningDefinition(getHandle()));
    }

    public CoreVector getUtilityNetworks() {
        return CoreVector.createCoreVectorFromHandle(nativeGetUtilityNetworks(getHandle()));
    }

    public CoreOfflineSettings getOfflineSettings() {
        return CoreOfflineSettings.createCoreOfflineSettingsFromHandle(nativeGetOfflineSettings(getHandle()));
    }

    public CoreEnvelope getMaxExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetMaxExtent(getHandle()));
    }

    public void setMaxExtent(CoreEnvelope value) {
        nativeSetMaxExtent(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    /**
     * Scale values are plain doubles passed through; Java applies no range check, and the min and
     * max setters do not check each other.
     */
    public void setMaxScale(double value) {
        nativeSetMaxScale(getHandle(), value);
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public void setMinScale(double value) {
        nativeSetMinScale(getHandle(), value);
    }

    public double getReferenceScale() {
        return nativeGetReferenceScale(getHandle());
    }

    public void setReferenceScale(double value) {
        nativeSetReferenceScale(getHandle(), value);
    }

    /**
     * Native returns an integer code; fromValue maps 0 to MOBILEMAPPACKAGE and 1 to WEBMAP and
     * throws UnsupportedOperationException for any other code.
     */
    public CoreMapSourceType getSourceType() {
        return CoreMapSourceType.fromValue(nativeGetSourceType(getHandle()));
    }

    public String getURI() {
        // A null byte array gives a null string, not an empty one; other arrays are decoded as
        // UTF-8.
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Static, so no map is needed first; when native returns handle 0, createCoreMapFromHandle
     * turns it into null.
     */
    public static CoreMap fromJSON(String json) {
        return CoreMap.createCoreMapFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // Same decoding as getURI: UTF-8 bytes, with null passed through as null.
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    /**
     * Wraps the handle nativeClone returns in a new CoreMap, or returns null if that handle is 0;
     * the original wrapper and its handle are left untouched.
     */
    @Override
    public CoreMap clone() {
        return CoreMap.createCoreMapFromHandle(nativeClone(getHandle()));
    }

    private static native long nativeCreateWithBasemap(long basemap);
    private static native long nativeCreateWithBasemapStyle(int basemapStyle);
    private static native long nativeCreateWithItem(long item);
    private static native long nativeCreateWithSpatialReference(long spatialReference);
    private static native long nativeCreateWithUri(String uri);
    private static native long nativeGetBackgroundColor(long handle);
    private static native void nativeSetBackgroundColor(long handle, long value);
    private static native boolean nativeCanSaveWithoutForce(long handle);
    private static native long nativeGetNamedTraceConfigurationsFromUtilityNetworkAsync(long handle, long utilityNetwork);
    private static native long nativeGetIndoorPositioningDefinition(long handle);
    private static native long nativeGetUtilityNetworks(long handle);
    private static native long nativeGetOfflineSettings(long handle);
    private static native long nativeGetMaxExtent(long handle);
    private static native void nativeSetMaxExtent(long handle, long value);
    private static native double nativeGetMaxScale(long handle);
    private static native void nativeSetMaxScale(long handle, double value);
    private static native double nativeGetMinScale(long handle);
    private static native void nativeSetMinScale(long handle, double value);
    private static native double nativeGetReferenceScale(long handle);
    private static native void nativeSetReferenceScale(long handle, double value);
    private static native int nativeGetSourceType(long handle);
    private static native byte[] nativeGetURI(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native long nativeClone(long handle);
}
