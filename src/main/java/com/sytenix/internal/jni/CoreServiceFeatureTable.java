/*
 * Wraps a native service feature table, building on CoreArcGISFeatureTable, whose mHandle it sets.
 * Four public constructors each create a new native table: from a URI, from a related table plus
 * relationship info, from an item, or from an item plus layer id. The static factory adopts an
 * existing handle instead. Long-running operations such as applying edits, querying, populating
 * and undoing return CoreTask wrappers around native task handles rather than results. Wrapper
 * arguments are passed as their handles, with null turned into 0, and strings come back from
 * native code as UTF-8 bytes.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreServiceFeatureTable extends CoreArcGISFeatureTable implements CoreAPIKeyResource {
    protected CoreServiceFeatureTable() {
    }

    /**
     * Adopts a handle created elsewhere; a zero handle yields null.
     */
    public static CoreServiceFeatureTable createCoreServiceFeatureTableFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreServiceFeatureTable instance = new CoreServiceFeatureTable();
        instance.mHandle = handle;
        return instance;
    }

    public CoreServiceFeatureTable(String uri) {
        // The URI String goes to native code as it is, unlike the getters, which receive UTF-8
        // bytes back.
        mHandle = nativeCreateWithUri(uri);
    }

    public CoreServiceFeatureTable(CoreServiceFeatureTable table, CoreRelationshipInfo relationshipInfo) {
        // A null table or a null relationship info is sent to native code as handle 0.
        mHandle = nativeCreateWithTableRelationshipInfo((table != null ? table.getHandle() : 0), (relationshipInfo != null ? relationshipInfo.getHandle() : 0));
    }

    public CoreServiceFeatureTable(CoreItem item) {
        mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    public CoreServiceFeatureTable(CoreItem item, long layerId) {
        // layerId picks one layer of the item, whereas the item-only constructor passes no layer
        // id.
        mHandle = nativeCreateWithItemLayerId((item != null ? item.getHandle() : 0), layerId);
    }

    public String getAPIKey() {
        // A null byte array from native code becomes a null key, not an empty String.
        byte[] bytes = nativeGetAPIKey(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setAPIKey(String apiKey) {
        nativeSetAPIKey(getHandle(), apiKey);
    }

    public CoreTask queryRelatedFeaturesWithFieldOptions(CoreArcGISFeature feature, CoreRelatedQueryParameters parameters, CoreQueryFeatureFields queryFeatureFields) {
        // feature and parameters are null-guarded, but queryFeatureFields is dereferenced
        // directly, so passing null throws NullPointerException before any native call.
        return CoreTask.createCoreTaskFromHandle(nativeQueryRelatedFeaturesWithFieldOptions(getHandle(), (feature != null ? feature.getHandle() : 0), (parameters != null ? parameters.getHandle() : 0), queryFeatureFields.getValue()));
    }

    public CoreTask applyEdits() {
        // Returns a task wrapper instead of a result, so the outcome of applying edits is observed
        // through the CoreTask.
        return CoreTask.createCoreTaskFromHandle(nativeApplyEdits(getHandle()));
    }

    public double getBufferFactor() {
        return nativeGetBufferFactor(getHandle());
    }

    public void setBufferFactor(double value) {
        nativeSetBufferFactor(getHandle(), value);
    }

    public void clearCache(boolean keepLocalEdits) {
        nativeClearCache(getHandle(), keepLocalEdits);
    }

    public String getDefinitionExpression() {
        byte[] bytes = nativeGetDefinitionExpression(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDefinitionExpression(String value) {
        nativeSetDefinitionExpression(getHandle(), value);
    }

    public CoreFeatureRequestMode getFeatureRequestMode() {
        return CoreFeatureRequestMode.fromValue(nativeGetFeatureRequestMode(getHandle()));
    }

    public void setFeatureRequestMode(CoreFeatureRequestMode value) {
        // value.getValue() dereferences the enum, so a null mode throws NullPointerException
        // before the native call.
        nativeSetFeatureRequestMode(getHandle(), value.getValue());
    }

    public String getGeodatabaseVersion() {
        byte[] bytes = nativeGetGeodatabaseVersion(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setGeodatabaseVersion(String value) {
        nativeSetGeodatabaseVersion(getHandle(), value);
    }

    public CoreItem getItem() {
        return CoreItem.createCoreItemFromHandle(nativeGetItem(getHandle()));
    }

    public CoreTask loadOrRefreshFeatures(CoreVector features) {
        // A null vector is sent as handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeLoadOrRefreshFeatures(getHandle(), (features != null ? features.getHandle() : 0)));
    }

    public CoreTask populateFromService(CoreQueryParameters parameters, boolean clearCache, CoreVector outFields) {
        // A null parameters or null outFields becomes handle 0, while clearCache is forwarded
        // unchanged.
        return CoreTask.createCoreTaskFromHandle(nativePopulateFromService(getHandle(), (parameters != null ? parameters.getHandle() : 0), clearCache, (outFields != null ? outFields.getHandle() : 0)));
    }

    public CoreTask queryFeaturesWithFieldOptions(CoreQueryParameters parameters, CoreQueryFeatureFields queryFeatureFields) {
        // As with the related-features query, a null queryFeatureFields throws before native code
        // is reached.
        return CoreTask.createCoreTaskFromHandle(nativeQueryFeaturesWithFieldOptions(getHandle(), (parameters != null ? parameters.getHandle() : 0), queryFeatureFields.getValue()));
    }

    public CoreServiceGeodatabase getServiceGeodatabase() {
        // The handle native code reports is wrapped through CoreServiceGeodatabase's factory, so a
        // zero handle comes back as null.
        return CoreServiceGeodatabase.createCoreServiceGeodatabaseFromHandle(nativeGetServiceGeodatabase(getHandle()));
    }

    public void setUsername(String username) {
        // Write-only: this class has no matching username getter.
        nativeSetUsername(getHandle(), username);
    }

    public CoreTask undoLocalEdits() {
        return CoreTask.createCoreTaskFromHandle(nativeUndoLocalEdits(getHandle()));
    }

    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    private static native long nativeCreateWithUri(String uri);
    private static native long nativeCreateWithTableRelationshipInfo(long table, long relationshipInfo);
    private static native long nativeCreateWithItem(long item);
    private static native long nativeCreateWithItemLayerId(long item, long layerId);
    private static native byte[] nativeGetAPIKey(long handle);
    private static native void nativeSetAPIKey(long handle, String apiKey);
    private static native long nativeQueryRelatedFeaturesWithFieldOptions(long handle, long feature, long parameters, int queryFeatureFields);
    private static native long nativeApplyEdits(long handle);
    private static native double nativeGetBufferFactor(long handle);
    private static native void nativeSetBufferFactor(long handle, double value);
    private static native void nativeClearCache(long handle, boolean keepLocalEdits);
    private static native byte[] nativeGetDefinitionExpression(long handle);
    private static native void nativeSetDefinitionExpression(long handle, String value);
    private static native int nativeGetFeatureRequestMode(long handle);
    private static native void nativeSetFeatureRequestMode(long handle, int value);
    private static native byte[] nativeGetGeodatabaseVersion(long handle);
    private static native void nativeSetGeodatabaseVersion(long handle, String value);
    private static native long nativeGetItem(long handle);
    private static native long nativeLoadOrRefreshFeatures(long handle, long features);
    private static native long nativePopulateFromService(long handle, long parameters, boolean clearCache, long outFields);
    private static native long nativeQueryFeaturesWithFieldOptions(long handle, long parameters, int queryFeatureFields);
    private static native long nativeGetServiceGeodatabase(long handle);
    private static native void nativeSetUsername(long handle, String username);
    private static native long nativeUndoLocalEdits(long handle);
    private static native byte[] nativeGetURI(long handle);
}
