/*
 * Wraps a native layer-info handle as a read-only view of a feature layer's metadata: field names,
 * capabilities, scales, geometry flags, subtypes, templates, relationships, time info and JSON
 * form. Each getter calls a static native method with getHandle() and converts the result by kind.
 * Byte arrays become UTF-8 strings, longs become wrapper objects through their factories and ints
 * become enums through fromValue, while booleans and doubles pass straight through. fromJSON
 * builds a new instance from text, and dispose releases the handle once, whether reached through
 * close, a direct call or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISFeatureLayerInfo implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Zero means no native object; dispose resets it to zero after destroying it, and getters then
     * pass 0 to native.
     */
    protected long mHandle;

    /**
     * Guards dispose so nativeDestroy runs at most once, even if close, dispose and finalize run
     * on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreArcGISFeatureLayerInfo() {
    }

    /**
     * A zero handle yields null; otherwise the handle is stored unchanged in a new instance.
     */
    public static CoreArcGISFeatureLayerInfo createCoreArcGISFeatureLayerInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISFeatureLayerInfo instance = new CoreArcGISFeatureLayerInfo();
        instance.mHandle = handle;
        return instance;
    }

    public boolean getAllowGeometryUpdates() {
        return nativeGetAllowGeometryUpdates(getHandle());
    }

    /**
     * Strings come back from native as UTF-8 bytes; a null array becomes a null String rather than
     * an empty one. Every string getter in this class repeats this pattern.
     */
    public String getAttribution() {
        byte[] bytes = nativeGetAttribution(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Object-valued results arrive as handles and are wrapped by the target type's own factory.
     */
    public CoreFeatureServiceCapabilities getCapabilities() {
        return CoreFeatureServiceCapabilities.createCoreFeatureServiceCapabilitiesFromHandle(nativeGetCapabilities(getHandle()));
    }

    /**
     * Read fresh from native on each call; nothing is cached in Java, which holds for every getter
     * here.
     */
    public String getCIMVersion() {
        byte[] bytes = nativeGetCIMVersion(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getDataVersioned() {
        return nativeGetDataVersioned(getHandle());
    }

    /**
     * The default subtype code is returned as a CoreElement wrapper rather than as a Java number.
     */
    public CoreElement getDefaultSubtypeCode() {
        return CoreElement.createCoreElementFromHandle(nativeGetDefaultSubtypeCode(getHandle()));
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getDisplayFieldName() {
        byte[] bytes = nativeGetDisplayFieldName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreDrawingInfo getDrawingInfo() {
        return CoreDrawingInfo.createCoreDrawingInfoFromHandle(nativeGetDrawingInfo(getHandle()));
    }

    public CoreEditFieldsInfo getEditFieldsInfo() {
        return CoreEditFieldsInfo.createCoreEditFieldsInfoFromHandle(nativeGetEditFieldsInfo(getHandle()));
    }

    /**
     * The effective scales and the plain scales below come from four separate native getters; none
     * is computed from another in Java.
     */
    public double getEffectiveMaxScale() {
        return nativeGetEffectiveMaxScale(getHandle());
    }

    public double getEffectiveMinScale() {
        return nativeGetEffectiveMinScale(getHandle());
    }

    /**
     * The extent arrives as a handle wrapped as a CoreEnvelope.
     */
    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    /**
     * Converts the native int with CoreArcGISFeatureLayerInfoServiceType.fromValue, which throws
     * UnsupportedOperationException for any code outside 0 to 5.
     */
    public CoreArcGISFeatureLayerInfoServiceType getServiceType() {
        return CoreArcGISFeatureLayerInfoServiceType.fromValue(nativeGetServiceType(getHandle()));
    }

    /**
     * Collections come back as one array handle wrapped by CoreArray.createFromHandle; element
     * types are not checked here.
     */
    public CoreArray getFeatureSubtypes() {
        return CoreArray.createFromHandle(nativeGetFeatureSubtypes(getHandle()));
    }

    public CoreArray getFeatureTemplates() {
        return CoreArray.createFromHandle(nativeGetFeatureTemplates(getHandle()));
    }

    /**
     * The lookup name goes to native as a Java String, unlike results, which return as UTF-8
     * bytes; getField passes its name the same way.
     */
    public CoreFeatureType getFeatureType(String name) {
        return CoreFeatureType.createCoreFeatureTypeFromHandle(nativeGetFeatureType(getHandle(), name));
    }

    public CoreArray getFeatureTypes() {
        return CoreArray.createFromHandle(nativeGetFeatureTypes(getHandle()));
    }

    public CoreField getField(String fieldName) {
        return CoreField.createCoreFieldFromHandle(nativeGetField(getHandle(), fieldName));
    }

    public CoreArray getFields() {
        return CoreArray.createFromHandle(nativeGetFields(getHandle()));
    }

    /**
     * Converts the native int through CoreGeometryType.fromValue.
     */
    public CoreGeometryType getGeometryType() {
        return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
    }

    public String getGlobalIdFieldName() {
        byte[] bytes = nativeGetGlobalIdFieldName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getHasAttachments() {
        return nativeGetHasAttachments(getHandle());
    }

    /**
     * getHasM and getHasZ are two independent native flags.
     */
    public boolean getHasM() {
        return nativeGetHasM(getHandle());
    }

    public boolean getHasZ() {
        return nativeGetHasZ(getHandle());
    }

    /**
     * Kept as long because the native getter returns long; no narrowing happens here.
     */
    public long getMaxRecordCount() {
        return nativeGetMaxRecordCount(getHandle());
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public String getObjectIdFieldName() {
        byte[] bytes = nativeGetObjectIdFieldName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreOwnershipBasedAccessControlInfo getOwnershipBasedAccessControl() {
        return CoreOwnershipBasedAccessControlInfo.createCoreOwnershipBasedAccessControlInfoFromHandle(nativeGetOwnershipBasedAccessControl(getHandle()));
    }

    public CoreArray getRelationshipInfos() {
        return CoreArray.createFromHandle(nativeGetRelationshipInfos(getHandle()));
    }

    /**
     * The service layer id is a long read straight from native and is not tied to mHandle.
     */
    public long getServiceLayerId() {
        return nativeGetServiceLayerId(getHandle());
    }

    public String getServiceLayerName() {
        byte[] bytes = nativeGetServiceLayerName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Uses CoreServiceType.fromValue, a different enum from the one getServiceType uses.
     */
    public CoreServiceType getServiceSourceType() {
        return CoreServiceType.fromValue(nativeGetServiceSourceType(getHandle()));
    }

    public String getSubtypeField() {
        byte[] bytes = nativeGetSubtypeField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Each supports flag below is its own native call.
     */
    public boolean getSupportsAdvancedQueries() {
        return nativeGetSupportsAdvancedQueries(getHandle());
    }

    public boolean getSupportsOBACForAnonymousUsers() {
        return nativeGetSupportsOBACForAnonymousUsers(getHandle());
    }

    public boolean getSupportsPagination() {
        return nativeGetSupportsPagination(getHandle());
    }

    public boolean getSupportsQueryExtent() {
        return nativeGetSupportsQueryExtent(getHandle());
    }

    public boolean getSupportsRollbackOnFailureParameter() {
        return nativeGetSupportsRollbackOnFailureParameter(getHandle());
    }

    public boolean getSupportsStatistics() {
        return nativeGetSupportsStatistics(getHandle());
    }

    public CoreLayerTimeInfo getTimeInfo() {
        return CoreLayerTimeInfo.createCoreLayerTimeInfoFromHandle(nativeGetTimeInfo(getHandle()));
    }

    public String getTypeIdFieldName() {
        byte[] bytes = nativeGetTypeIdFieldName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getURL() {
        byte[] bytes = nativeGetURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getVersion() {
        byte[] bytes = nativeGetVersion(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * The Z default value and whether Z defaults are enabled come from two separate native calls.
     */
    public double getZDefault() {
        return nativeGetZDefault(getHandle());
    }

    public boolean getZDefaultsEnabled() {
        return nativeGetZDefaultsEnabled(getHandle());
    }

    public boolean getDefaultVisibility() {
        return nativeGetDefaultVisibility(getHandle());
    }

    /**
     * Static, so no instance is needed; a zero handle from native yields null through the factory
     * instead of an object.
     */
    public static CoreArcGISFeatureLayerInfo fromJSON(String json) {
        return CoreArcGISFeatureLayerInfo.createCoreArcGISFeatureLayerInfoFromHandle(nativeFromJSON(json));
    }

    /**
     * Serializes current native state and decodes the UTF-8 bytes, giving null when native returns
     * null.
     */
    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Unknown and unsupported JSON are kept as two separate dictionaries, each wrapped by
     * CoreDictionary's factory.
     */
    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    /**
     * Returns 0 after dispose, and every getter forwards that value to native.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Lets the object be used in try-with-resources by delegating to dispose.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * compareAndSet flips the flag only once; a later call, or a call on an instance whose handle
     * is already 0, destroys nothing.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Covers instances that were never closed; super.finalize still runs if dispose throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Public, unlike the other native declarations here, so it can be called with a raw handle
     * from outside this class.
     */
    public static native void nativeDestroy(long handle);
    private static native boolean nativeGetAllowGeometryUpdates(long handle);
    private static native byte[] nativeGetAttribution(long handle);
    private static native long nativeGetCapabilities(long handle);
    private static native byte[] nativeGetCIMVersion(long handle);
    private static native boolean nativeGetDataVersioned(long handle);
    private static native long nativeGetDefaultSubtypeCode(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native byte[] nativeGetDisplayFieldName(long handle);
    private static native long nativeGetDrawingInfo(long handle);
    private static native long nativeGetEditFieldsInfo(long handle);
    private static native double nativeGetEffectiveMaxScale(long handle);
    private static native double nativeGetEffectiveMinScale(long handle);
    private static native long nativeGetExtent(long handle);
    private static native int nativeGetServiceType(long handle);
    private static native long nativeGetFeatureSubtypes(long handle);
    private static native long nativeGetFeatureTemplates(long handle);
    private static native long nativeGetFeatureType(long handle, String name);
    private static native long nativeGetFeatureTypes(long handle);
    private static native long nativeGetField(long handle, String fieldName);
    private static native long nativeGetFields(long handle);
    private static native int nativeGetGeometryType(long handle);
    private static native byte[] nativeGetGlobalIdFieldName(long handle);
    private static native boolean nativeGetHasAttachments(long handle);
    private static native boolean nativeGetHasM(long handle);
    private static native boolean nativeGetHasZ(long handle);
    private static native long nativeGetMaxRecordCount(long handle);
    private static native double nativeGetMaxScale(long handle);
    private static native double nativeGetMinScale(long handle);
    private static native byte[] nativeGetObjectIdFieldName(long handle);
    private static native long nativeGetOwnershipBasedAccessControl(long handle);
    private static native long nativeGetRelationshipInfos(long handle);
    private static native long nativeGetServiceLayerId(long handle);
    private static native byte[] nativeGetServiceLayerName(long handle);
    private static native int nativeGetServiceSourceType(long handle);
    private static native byte[] nativeGetSubtypeField(long handle);
    private static native boolean nativeGetSupportsAdvancedQueries(long handle);
    private static native boolean nativeGetSupportsOBACForAnonymousUsers(long handle);
    private static native boolean nativeGetSupportsPagination(long handle);
    private static native boolean nativeGetSupportsQueryExtent(long handle);
    private static native boolean nativeGetSupportsRollbackOnFailureParameter(long handle);
    private static native boolean nativeGetSupportsStatistics(long handle);
    private static native long nativeGetTimeInfo(long handle);
    private static native byte[] nativeGetTypeIdFieldName(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native byte[] nativeGetVersion(long handle);
    private static native double nativeGetZDefault(long handle);
    private static native boolean nativeGetZDefaultsEnabled(long handle);
    private static native boolean nativeGetDefaultVisibility(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
