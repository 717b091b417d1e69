package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreArcGISFeatureTable extends CoreFeatureTable {
    protected CoreArcGISFeatureTable() {
    }

    public static CoreArcGISFeatureTable createCoreArcGISFeatureTableFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISFeatureTable instance = new CoreArcGISFeatureTable();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreArcGISFeatureTable createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreFeatureTableType.fromValue(CoreFeatureTable.nativeGetObjectType(handle))) {
            case SERVICEFEATURETABLE:
                return CoreServiceFeatureTable.createCoreServiceFeatureTableFromHandle(handle);
            case GEODATABASEFEATURETABLE:
                return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(handle);
            default:
                return createCoreArcGISFeatureTableFromHandle(handle);
        }
    }

    public String getGlobalIdField() {
        byte[] bytes = nativeGetGlobalIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getHasAttachments() {
        return nativeGetHasAttachments(getHandle());
    }

    public boolean hasLocalEdits() {
        return nativeHasLocalEdits(getHandle());
    }

    public String getObjectIdField() {
        byte[] bytes = nativeGetObjectIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getServiceLayerId() {
        return nativeGetServiceLayerId(getHandle());
    }

    public String getTypeIdField() {
        byte[] bytes = nativeGetTypeIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getSubtypeField() {
        byte[] bytes = nativeGetSubtypeField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getFeatureTypes() {
        return CoreArray.createFromHandle(nativeGetFeatureTypes(getHandle()));
    }

    public CoreArray getFeatureTemplates() {
        return CoreArray.createFromHandle(nativeGetFeatureTemplates(getHandle()));
    }

    public CoreArray getFeatureSubtypes() {
        return CoreArray.createFromHandle(nativeGetFeatureSubtypes(getHandle()));
    }

    public CoreArray getEditableAttributeFields() {
        return CoreArray.createFromHandle(nativeGetEditableAttributeFields(getHandle()));
    }

    public CoreArcGISFeatureLayerInfo getLayerInfo() {
        return CoreArcGISFeatureLayerInfo.createCoreArcGISFeatureLayerInfoFromHandle(nativeGetLayerInfo(getHandle()));
    }

    public CoreArray getRelatedTables() {
        return CoreArray.createFromHandle(nativeGetRelatedTables(getHandle()));
    }

    public CoreTask getAddedFeatures() {
        return CoreTask.createCoreTaskFromHandle(nativeGetAddedFeatures(getHandle()));
    }

    public long getAddedFeaturesCount() {
        return nativeGetAddedFeaturesCount(getHandle());
    }

    public CoreTask getDeletedFeatures() {
        return CoreTask.createCoreTaskFromHandle(nativeGetDeletedFeatures(getHandle()));
    }

    public long getDeletedFeaturesCount() {
        return nativeGetDeletedFeaturesCount(getHandle());
    }

    public CoreTask getUpdatedFeatures() {
        return CoreTask.createCoreTaskFromHandle(nativeGetUpdatedFeatures(getHandle()));
    }

    public long getUpdatedFeaturesCount() {
        return nativeGetUpdatedFeaturesCount(getHandle());
    }

    public CoreTask getLocalEdits() {
        return CoreTask.createCoreTaskFromHandle(nativeGetLocalEdits(getHandle()));
    }

    public long getLocalEditsCount() {
        return nativeGetLocalEditsCount(getHandle());
    }

    public CoreTask queryRelatedFeatures(CoreArcGISFeature feature) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryRelatedFeatures(getHandle(), (feature != null ? feature.getHandle() : 0)));
    }

    public String getUsername() {
        byte[] bytes = nativeGetUsername(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    private static native byte[] nativeGetGlobalIdField(long handle);
    private static native boolean nativeGetHasAttachments(long handle);
    private static native boolean nativeHasLocalEdits(long handle);
    private static native byte[] nativeGetObjectIdField(long handle);
    private static native long nativeGetServiceLayerId(long handle);
    private static native byte[] nativeGetTypeIdField(long handle);
    private static native byte[] nativeGetSubtypeField(long handle);
    private static native long nativeGetFeatureTypes(long handle);
    private static native long nativeGetFeatureTemplates(long handle);
    private static native long nativeGetFeatureSubtypes(long handle);
    private static native long nativeGetEditableAttributeFields(long handle);
    private static native long nativeGetLayerInfo(long handle);
    private static native long nativeGetRelatedTables(long handle);
    private static native long nativeGetAddedFeatures(long handle);
    private static native long nativeGetAddedFeaturesCount(long handle);
    private static native long nativeGetDeletedFeatures(long handle);
    private static native long nativeGetDeletedFeaturesCount(long handle);
    private static native long nativeGetUpdatedFeatures(long handle);
    private static native long nativeGetUpdatedFeaturesCount(long handle);
    private static native long nativeGetLocalEdits(long handle);
    private static native long nativeGetLocalEditsCount(long handle);
    private static native long nativeQueryRelatedFeatures(long handle, long feature);
    private static native byte[] nativeGetUsername(long handle);
}
