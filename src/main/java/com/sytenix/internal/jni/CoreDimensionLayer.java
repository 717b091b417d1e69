/*
 * Forwards each dimension layer operation to a static native method, passing the inherited handle
 * first. Wrapper arguments become their handles, with 0 for null. Native strings come back as
 * UTF-8 bytes and enums as int codes, and both are converted here. Async selection and queries
 * return task wrappers, and clone adopts a new native handle through the factory.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreDimensionLayer extends CoreLayer {
    protected CoreDimensionLayer() {
    }

    /**
     * Returns null for 0. Otherwise the handle is stored in the field inherited from CoreLayer.
     */
    public static CoreDimensionLayer createCoreDimensionLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDimensionLayer instance = new CoreDimensionLayer();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null table is passed on as handle 0.
     */
    public CoreDimensionLayer(CoreArcGISFeatureTable featureTable) {
        mHandle = nativeCreateWithFeatureTable((featureTable != null ? featureTable.getHandle() : 0));
    }

    /**
     * A null item becomes 0, and layerId goes through unchanged.
     */
    public CoreDimensionLayer(CoreItem item, long layerId) {
        mHandle = nativeCreateWithItemLayerId((item != null ? item.getHandle() : 0), layerId);
    }

    /**
     * The URI goes to the native side as a Java String, whereas getURI reads it back as UTF-8
     * bytes.
     */
    public CoreDimensionLayer(String uri) {
        mHandle = nativeCreateWithUri(uri);
    }

    public void clearSelection() {
        nativeClearSelection(getHandle());
    }

    /**
     * Converts the native code with CoreLabelBarrierWeight.fromValue, which throws if the code
     * matches no constant.
     */
    public CoreLabelBarrierWeight getBarrierWeight() {
        return CoreLabelBarrierWeight.fromValue(nativeGetBarrierWeight(getHandle()));
    }

    /**
     * Dereferencing a null value throws NullPointerException before the native call is made.
     */
    public void setBarrierWeight(CoreLabelBarrierWeight value) {
        nativeSetBarrierWeight(getHandle(), value.getValue());
    }

    /**
     * Decodes UTF-8 bytes, and null bytes give null.
     */
    public String getDefinitionExpression() {
        byte[] bytes = nativeGetDefinitionExpression(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDefinitionExpression(String value) {
        nativeSetDefinitionExpression(getHandle(), value);
    }

    /**
     * The returned table comes from a new wrapper around the handle from the native getter.
     */
    public CoreArcGISFeatureTable getFeatureTable() {
        return CoreArcGISFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
    }

    public long getLayerId() {
        return nativeGetLayerId(getHandle());
    }

    public double getReferenceScale() {
        return nativeGetReferenceScale(getHandle());
    }

    /**
     * Only starts the query. The result is read from the returned task.
     */
    public CoreTask getSelectedFeaturesAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeGetSelectedFeaturesAsync(getHandle()));
    }

    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void resetFeaturesVisible() {
        nativeResetFeaturesVisible(getHandle());
    }

    /**
     * A null feature is passed as 0, and the native side decides what happens then.
     */
    public void selectFeature(CoreFeature feature) {
        nativeSelectFeature(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    /**
     * The whole array goes across as a single handle, and a null array as 0.
     */
    public void selectFeatures(CoreArray features) {
        nativeSelectFeatures(getHandle(), (features != null ? features.getHandle() : 0));
    }

    /**
     * A null parameters object is passed as 0, but a null mode throws NullPointerException.
     */
    public CoreTask selectFeaturesAsync(CoreQueryParameters parameters, CoreSelectionMode mode) {
        return CoreTask.createCoreTaskFromHandle(nativeSelectFeaturesAsync(getHandle(), (parameters != null ? parameters.getHandle() : 0), mode.getValue()));
    }

    /**
     * The visible flag is passed unchanged.
     */
    public void setFeatureVisible(CoreFeature feature, boolean visible) {
        nativeSetFeatureVisible(getHandle(), (feature != null ? feature.getHandle() : 0), visible);
    }

    public void setFeaturesVisible(CoreArray features, boolean visible) {
        nativeSetFeaturesVisible(getHandle(), (features != null ? features.getHandle() : 0), visible);
    }

    public void unselectFeature(CoreFeature feature) {
        nativeUnselectFeature(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    public void unselectFeatures(CoreArray features) {
        nativeUnselectFeatures(getHandle(), (features != null ? features.getHandle() : 0));
    }

    /**
     * Overrides Object.clone with a covariant return type without calling super.clone, so no
     * Cloneable check takes place. If the native side returns 0, the result is null.
     */
    public CoreDimensionLayer clone() {
        return CoreDimensionLayer.createCoreDimensionLayerFromHandle(nativeClone(getHandle()));
    }

    /**
     * Every native entry point is static and takes handles as longs.
     */
    private static native long nativeCreateWithFeatureTable(long featureTable);
    private static native long nativeCreateWithItemLayerId(long item, long layerId);
    private static native long nativeCreateWithUri(String uri);
    private static native void nativeClearSelection(long handle);
    private static native int nativeGetBarrierWeight(long handle);
    private static native void nativeSetBarrierWeight(long handle, int value);
    private static native byte[] nativeGetDefinitionExpression(long handle);
    private static native void nativeSetDefinitionExpression(long handle, String value);
    private static native long nativeGetFeatureTable(long handle);
    private static native long nativeGetLayerId(long handle);
    private static native double nativeGetReferenceScale(long handle);
    private static native long nativeGetSelectedFeaturesAsync(long handle);
    private static native byte[] nativeGetURI(long handle);
    private static native void nativeResetFeaturesVisible(long handle);
    private static native void nativeSelectFeature(long handle, long feature);
    private static native void nativeSelectFeatures(long handle, long features);
    private static native long nativeSelectFeaturesAsync(long handle, long parameters, int mode);
    private static native void nativeSetFeatureVisible(long handle, long feature, boolean visible);
    private static native void nativeSetFeaturesVisible(long handle, long features, boolean visible);
    private static native void nativeUnselectFeature(long handle, long feature);
    private static native void nativeUnselectFeatures(long handle, long features);
    private static native long nativeClone(long handle);
}
