/*
 * Wraps a native ArcGIS feature table handle, adding schema field names, feature types, templates
 * and subtypes, local edit tracking, relationship queries, contingent values and JSON form to the
 * base feature table. Edit listings and related-feature queries return CoreTask handles, while
 * schema lookups and contingency validation return directly. createFromHandle asks native for the
 * table's object type and builds the matching subclass. fromJSON goes through it, so a
 * deserialized table keeps its concrete type. Features created here are wrapped as
 * CoreArcGISFeature from the handle native returns, and every object argument travels as its
 * handle, with null sent as 0.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreArcGISFeatureTable extends CoreFeatureTable implements CoreJSONSerializable, CoreFeatureFormSource {
    /**
     * Protected so that instances come from the factories, which set the inherited mHandle.
     */
    protected CoreArcGISFeatureTable() {
    }

    /**
     * Always builds this exact class without inspecting the handle; createFromHandle is the path
     * that picks a subclass.
     */
    public static CoreArcGISFeatureTable createCoreArcGISFeatureTableFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISFeatureTable instance = new CoreArcGISFeatureTable();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Reads the object type from the raw handle before any wrapper exists. For example, a handle
     * whose type maps to SERVICEFEATURETABLE becomes a CoreServiceFeatureTable, and any type not
     * listed falls back to this class.
     */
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

    /**
     * The form definition arrives as a handle wrapped by its own factory.
     */
    public CoreFeatureFormDefinition getFeatureFormDefinition() {
        return CoreFeatureFormDefinition.createCoreFeatureFormDefinitionFromHandle(nativeGetFeatureFormDefinition(getHandle()));
    }

    /**
     * Field names come back as UTF-8 bytes and become null when native returns null, as in the
     * other string getters here.
     */
    public String getGlobalIdField() {
        byte[] bytes = nativeGetGlobalIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getHasAttachments() {
        return nativeGetHasAttachments(getHandle());
    }

    /**
     * A synchronous check, unlike getLocalEdits and getLocalEditsCount, which return tasks.
     */
    public boolean hasLocalEdits() {
        return nativeHasLocalEdits(getHandle());
    }

    public String getObjectIdField() {
        byte[] bytes = nativeGetObjectIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Read straight from native as a long.
     */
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

    /**
     * Types, templates, subtypes and editable fields each come back as one array handle wrapped by
     * CoreArray.
     */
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

    /**
     * Returns a separate CoreArcGISFeatureLayerInfo wrapper around its own native handle, which
     * has its own dispose.
     */
    public CoreArcGISFeatureLayerInfo getLayerInfo() {
        return CoreArcGISFeatureLayerInfo.createCoreArcGISFeatureLayerInfoFromHandle(nativeGetLayerInfo(getHandle()));
    }

    /**
     * Related tables come back as an array handle; the relationship-filtered variant is
     * getRelatedTablesWithRelationshipInfo.
     */
    public CoreArray getRelatedTables() {
        return CoreArray.createFromHandle(nativeGetRelatedTables(getHandle()));
    }

    /**
     * Added, deleted and updated features each come as a listing task and a separate count task;
     * the count is its own native request, not the size of the listing.
     */
    public CoreTask getAddedFeatures() {
        return CoreTask.createCoreTaskFromHandle(nativeGetAddedFeatures(getHandle()));
    }

    public CoreTask getAddedFeaturesCount() {
        return CoreTask.createCoreTaskFromHandle(nativeGetAddedFeaturesCount(getHandle()));
    }

    public CoreTask getDeletedFeatures() {
        return CoreTask.createCoreTaskFromHandle(nativeGetDeletedFeatures(getHandle()));
    }

    public CoreTask getDeletedFeaturesCount() {
        return CoreTask.createCoreTaskFromHandle(nativeGetDeletedFeaturesCount(getHandle()));
    }

    public CoreTask getUpdatedFeatures() {
        return CoreTask.createCoreTaskFromHandle(nativeGetUpdatedFeatures(getHandle()));
    }

    public CoreTask getUpdatedFeaturesCount() {
        return CoreTask.createCoreTaskFromHandle(nativeGetUpdatedFeaturesCount(getHandle()));
    }

    /**
     * Same listing-and-count pairing, covering all local edits rather than one kind.
     */
    public CoreTask getLocalEdits() {
        return CoreTask.createCoreTaskFromHandle(nativeGetLocalEdits(getHandle()));
    }

    public CoreTask getLocalEditsCount() {
        return CoreTask.createCoreTaskFromHandle(nativeGetLocalEditsCount(getHandle()));
    }

    /**
     * The contingent values definition is wrapped by its own factory; getContingentValues below
     * reads values for one feature and field.
     */
    public CoreContingentValuesDefinition getContingentValuesDefinition() {
        return CoreContingentValuesDefinition.createCoreContingentValuesDefinitionFromHandle(nativeGetContingentValuesDefinition(getHandle()));
    }

    public boolean getUseAdvancedSymbology() {
        return nativeGetUseAdvancedSymbology(getHandle());
    }

    /**
     * Writes straight to native state, and getUseAdvancedSymbology reads it back from there.
     */
    public void setUseAdvancedSymbology(boolean value) {
        nativeSetUseAdvancedSymbology(getHandle(), value);
    }

    public CoreElement getDefaultSubtypeCode() {
        return CoreElement.createCoreElementFromHandle(nativeGetDefaultSubtypeCode(getHandle()));
    }

    /**
     * Relationship constraints are validated through a task, while contingency constraints below
     * return an array at once.
     */
    public CoreTask validateRelationshipConstraintsAsync(CoreArcGISFeature feature) {
        return CoreTask.createCoreTaskFromHandle(nativeValidateRelationshipConstraintsAsync(getHandle(), (feature != null ? feature.getHandle() : 0)));
    }

    public CoreArray validateContingencyConstraints(CoreArcGISFeature feature) {
        return CoreArray.createFromHandle(nativeValidateContingencyConstraints(getHandle(), (feature != null ? feature.getHandle() : 0)));
    }

    /**
     * The name goes to native as a Java String; getFeatureTemplate passes its name the same way.
     */
    public CoreFeatureType getFeatureType(String name) {
        return CoreFeatureType.createCoreFeatureTypeFromHandle(nativeGetFeatureType(getHandle(), name));
    }

    public CoreFeatureTemplate getFeatureTemplate(String name) {
        return CoreFeatureTemplate.createCoreFeatureTemplateFromHandle(nativeGetFeatureTemplate(getHandle(), name));
    }

    /**
     * The three creation methods differ only in the schema object passed. A null argument is sent
     * as handle 0, and a zero result gives null from the feature factory.
     */
    public CoreArcGISFeature createFeatureWithSubtypeAndGeometry(CoreFeatureSubtype featureSubtype, CoreGeometry geometry) {
        return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(nativeCreateFeatureWithSubtypeAndGeometry(getHandle(), (featureSubtype != null ? featureSubtype.getHandle() : 0), (geometry != null ? geometry.getHandle() : 0)));
    }

    public CoreArcGISFeature createFeatureWithTemplateAndGeometry(CoreFeatureTemplate featureTemplate, CoreGeometry geometry) {
        return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(nativeCreateFeatureWithTemplateAndGeometry(getHandle(), (featureTemplate != null ? featureTemplate.getHandle() : 0), (geometry != null ? geometry.getHandle() : 0)));
    }

    public CoreArcGISFeature createFeatureWithTypeAndGeometry(CoreFeatureType featureType, CoreGeometry geometry) {
        return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(nativeCreateFeatureWithTypeAndGeometry(getHandle(), (featureType != null ? featureType.getHandle() : 0), (geometry != null ? geometry.getHandle() : 0)));
    }

    /**
     * Each related-feature query comes in a plain form and a WithParameters form that adds a
     * related-query parameters handle; all return task handles.
     */
    public CoreTask queryRelatedFeatureCount(CoreArcGISFeature feature) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryRelatedFeatureCount(getHandle(), (feature != null ? feature.getHandle() : 0)));
    }

    public CoreTask queryRelatedFeatureCountWithParameters(CoreArcGISFeature feature, CoreRelatedQueryParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryRelatedFeatureCountWithParameters(getHandle(), (feature != null ? feature.getHandle() : 0), (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreTask queryRelatedFeatures(CoreArcGISFeature feature) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryRelatedFeatures(getHandle(), (feature != null ? feature.getHandle() : 0)));
    }

    public CoreTask queryRelatedFeaturesWithParameters(CoreArcGISFeature feature, CoreRelatedQueryParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeQueryRelatedFeaturesWithParameters(getHandle(), (feature != null ? feature.getHandle() : 0), (parameters != null ? parameters.getHandle() : 0)));
    }

    /**
     * A null relationship info is sent as handle 0, as in the other argument conversions here.
     */
    public CoreArray getRelatedTablesWithRelationshipInfo(CoreRelationshipInfo relationshipInfo) {
        return CoreArray.createFromHandle(nativeGetRelatedTablesWithRelationshipInfo(getHandle(), (relationshipInfo != null ? relationshipInfo.getHandle() : 0)));
    }

    /**
     * The field name is passed as a String next to the feature's handle, and the result is wrapped
     * as a CoreContingentValuesResult.
     */
    public CoreContingentValuesResult getContingentValues(CoreArcGISFeature feature, String field) {
        return CoreContingentValuesResult.createCoreContingentValuesResultFromHandle(nativeGetContingentValues(getHandle(), (feature != null ? feature.getHandle() : 0), field));
    }

    /**
     * Decoded from UTF-8 bytes, null when native returns null.
     */
    public String getUsername() {
        byte[] bytes = nativeGetUsername(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Passes the new handle through createFromHandle, so the JSON's object type decides the
     * wrapper class; a zero handle gives null.
     */
    public static CoreArcGISFeatureTable fromJSON(String json) {
        return CoreArcGISFeatureTable.createFromHandle(nativeFromJSON(json));
    }

    /**
     * Serializes current native state; the unknown and unsupported JSON dictionaries come from two
     * separate native getters.
     */
    @Override
    public String toJSON() {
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
     * Every native here is static and takes the table handle explicitly, so an instance only
     * supplies getHandle().
     */
    private static native long nativeGetFeatureFormDefinition(long handle);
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
    private static native long nativeGetContingentValuesDefinition(long handle);
    private static native boolean nativeGetUseAdvancedSymbology(long handle);
    private static native void nativeSetUseAdvancedSymbology(long handle, boolean value);
    private static native long nativeGetDefaultSubtypeCode(long handle);
    private static native long nativeValidateRelationshipConstraintsAsync(long handle, long feature);
    private static native long nativeValidateContingencyConstraints(long handle, long feature);
    private static native long nativeGetFeatureType(long handle, String name);
    private static native long nativeGetFeatureTemplate(long handle, String name);
    private static native long nativeCreateFeatureWithSubtypeAndGeometry(long handle, long featureSubtype, long geometry);
    private static native long nativeCreateFeatureWithTemplateAndGeometry(long handle, long featureTemplate, long geometry);
    private static native long nativeCreateFeatureWithTypeAndGeometry(long handle, long featureType, long geometry);
    private static native long nativeQueryRelatedFeatureCount(long handle, long feature);
    private static native long nativeQueryRelatedFeatureCountWithParameters(long handle, long feature, long parameters);
    private static native long nativeQueryRelatedFeatures(long handle, long feature);
    private static native long nativeQueryRelatedFeaturesWithParameters(long handle, long feature, long parameters);
    private static native long nativeGetRelatedTablesWithRelationshipInfo(long handle, long relationshipInfo);
    private static native long nativeGetContingentValues(long handle, long feature, String field);
    private static native byte[] nativeGetUsername(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
