/*
 * Wraps one native scene layer handle, which is kept in the inherited mHandle. It exposes the
 * layer's properties, its feature selection and per-feature visibility. Each method passes
 * getHandle() to a static native binding. Object arguments are reduced to handles, with null sent
 * as 0, and enum values are sent as integer codes and converted back through fromValue. Byte
 * results are decoded as UTF-8. Objects returned to the caller are new Java wrappers around
 * handles that native code gives back, so two calls can return two different wrapper instances.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreArcGISSceneLayer extends CoreLayer implements CoreAPIKeyResource, CoreFloorAware {
    /**
     * Leaves mHandle unset, so the factory can adopt an existing handle without creating a native
     * layer.
     */
    protected CoreArcGISSceneLayer() {
    }

    /**
     * Adopts an existing native handle instead of creating one. A handle of 0 maps to null, so
     * callers can pass a native result straight through. The wrapper is always of this exact
     * class.
     */
    public static CoreArcGISSceneLayer createCoreArcGISSceneLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISSceneLayer instance = new CoreArcGISSceneLayer();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null item is passed as handle 0.
     */
    public CoreArcGISSceneLayer(CoreItem item) {
        mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    /**
     * The URI string is passed unchanged, and the native create call supplies the handle.
     */
    public CoreArcGISSceneLayer(String uri) {
        mHandle = nativeCreateWithUri(uri);
    }

    /**
     * The native bytes are decoded as UTF-8, and null stays null.
     */
    public String getAPIKey() {
        byte[] bytes = nativeGetAPIKey(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setAPIKey(String value) {
        nativeSetAPIKey(getHandle(), value);
    }

    public void clearSelection() {
        nativeClearSelection(getHandle());
    }

    public double getAltitudeOffset() {
        return nativeGetAltitudeOffset(getHandle());
    }

    public void setAltitudeOffset(double value) {
        nativeSetAltitudeOffset(getHandle(), value);
    }

    public CoreLinearUnit getAltitudeUnit() {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetAltitudeUnit(getHandle()));
    }

    /**
     * A null unit is sent as handle 0.
     */
    public void setAltitudeUnit(CoreLinearUnit value) {
        nativeSetAltitudeUnit(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * The integer code is converted through CoreSceneLayerDataType.fromValue.
     */
    public CoreSceneLayerDataType getDataType() {
        return CoreSceneLayerDataType.fromValue(nativeGetDataType(getHandle()));
    }

    public CoreFeatureTable getFeatureTable() {
        return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
    }

    public boolean getLabelsEnabled() {
        return nativeGetLabelsEnabled(getHandle());
    }

    public void setLabelsEnabled(boolean value) {
        nativeSetLabelsEnabled(getHandle(), value);
    }

    public CoreSceneLayerPolygonFilter getPolygonFilter() {
        return CoreSceneLayerPolygonFilter.createCoreSceneLayerPolygonFilterFromHandle(nativeGetPolygonFilter(getHandle()));
    }

    /**
     * A null filter is sent as handle 0.
     */
    public void setPolygonFilter(CoreSceneLayerPolygonFilter value) {
        nativeSetPolygonFilter(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreRenderer getRenderer() {
        return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
    }

    public void setRenderer(CoreRenderer value) {
        // A null renderer is sent as handle 0.
        nativeSetRenderer(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Wraps a native task handle. The selected features are not returned directly as a list.
     */
    public CoreTask getSelectedFeatures() {
        return CoreTask.createCoreTaskFromHandle(nativeGetSelectedFeatures(getHandle()));
    }

    public CoreSurfacePlacement getSurfacePlacement() {
        return CoreSurfacePlacement.fromValue(nativeGetSurfacePlacement(getHandle()));
    }

    /**
     * A null placement throws NullPointerException at getValue() before any native call.
     */
    public void setSurfacePlacement(CoreSurfacePlacement value) {
        nativeSetSurfacePlacement(getHandle(), value.getValue());
    }

    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void resetFeaturesVisible() {
        nativeResetFeaturesVisible(getHandle());
    }

    /**
     * A null feature is sent as handle 0. The selection is kept on the native layer, not in this
     * wrapper.
     */
    public void selectFeature(CoreFeature feature) {
        nativeSelectFeature(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    /**
     * The features are passed as a CoreVector handle, and the vector's contents are not inspected
     * here.
     */
    public void selectFeatures(CoreVector features) {
        nativeSelectFeatures(getHandle(), (features != null ? features.getHandle() : 0));
    }

    /**
     * Acts on a single feature, whereas setFeaturesVisible below takes a vector and applies one
     * flag to all of its features.
     */
    public void setFeatureVisible(CoreFeature feature, boolean visible) {
        nativeSetFeatureVisible(getHandle(), (feature != null ? feature.getHandle() : 0), visible);
    }

    public void setFeaturesVisible(CoreVector features, boolean visible) {
        nativeSetFeaturesVisible(getHandle(), (features != null ? features.getHandle() : 0), visible);
    }

    public void unselectFeature(CoreFeature feature) {
        nativeUnselectFeature(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    public void unselectFeatures(CoreVector features) {
        nativeUnselectFeatures(getHandle(), (features != null ? features.getHandle() : 0));
    }

    /**
     * The native clone returns a new handle, which gets its own wrapper that shares no Java state
     * with this one. A result of 0 gives null.
     */
    public CoreArcGISSceneLayer clone() {
        return CoreArcGISSceneLayer.createCoreArcGISSceneLayerFromHandle(nativeClone(getHandle()));
    }

    /**
     * Comes from the floor-aware contract.
     */
    public CoreLayerFloorDefinition getFloorDefinition() {
        return CoreLayerFloorDefinition.createCoreLayerFloorDefinitionFromHandle(nativeGetFloorDefinition(getHandle()));
    }

    public void setFloorDefinition(CoreLayerFloorDefinition value) {
        // A null definition is sent as handle 0.
        nativeSetFloorDefinition(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Each binding takes the raw handle as its first argument. It returns a handle, an int code or
     * a UTF-8 byte array, which the methods above convert.
     */
    private static native long nativeCreateWithItem(long item);
    private static native long nativeCreateWithUri(String uri);
    private static native byte[] nativeGetAPIKey(long handle);
    private static native void nativeSetAPIKey(long handle, String value);
    private static native void nativeClearSelection(long handle);
    private static native double nativeGetAltitudeOffset(long handle);
    private static native void nativeSetAltitudeOffset(long handle, double value);
    private static native long nativeGetAltitudeUnit(long handle);
    private static native void nativeSetAltitudeUnit(long handle, long value);
    private static native int nativeGetDataType(long handle);
    private static native long nativeGetFeatureTable(long handle);
    private static native boolean nativeGetLabelsEnabled(long handle);
    private static native void nativeSetLabelsEnabled(long handle, boolean value);
    private static native long nativeGetPolygonFilter(long handle);
    private static native void nativeSetPolygonFilter(long handle, long value);
    private static native long nativeGetRenderer(long handle);
    private static native void nativeSetRenderer(long handle, long value);
    private static native long nativeGetSelectedFeatures(long handle);
    private static native int nativeGetSurfacePlacement(long handle);
    private static native void nativeSetSurfacePlacement(long handle, int value);
    private static native byte[] nativeGetURI(long handle);
    private static native void nativeResetFeaturesVisible(long handle);
    private static native void nativeSelectFeature(long handle, long feature);
    private static native void nativeSelectFeatures(long handle, long features);
    private static native void nativeSetFeatureVisible(long handle, long feature, boolean visible);
    private static native void nativeSetFeaturesVisible(long handle, long features, boolean visible);
    private static native void nativeUnselectFeature(long handle, long feature);
    private static native void nativeUnselectFeatures(long handle, long features);
    private static native long nativeClone(long handle);
    private static native long nativeGetFloorDefinition(long handle);
    private static native void nativeSetFloorDefinition(long handle, long value);
}
