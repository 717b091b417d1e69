/*
 * Exposes the description of one map service sublayer from a native object reached through a long
 * handle: fields, geometry, drawing, scales, subtypes, relationships, time and query support. The
 * wrapper is built only by createCoreArcGISMapServiceSublayerInfoFromHandle or fromJSON, never by
 * a public constructor. Each getter passes getHandle() to one static native method and converts
 * the result: UTF-8 byte arrays to strings, integer codes via fromValue, and child handles to
 * wrappers that are null for 0. The object owns its handle and releases it at most once through
 * dispose, which close and finalize both reach.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISMapServiceSublayerInfo implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Zero before a handle is assigned and after dispose.
     */
    protected long mHandle;

    /**
     * Starts false; the first dispose sets it, and every later call finds it already true.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreArcGISMapServiceSublayerInfo() {
    }

    /**
     * Adopts the handle without creating a new native object; a handle of 0 yields null.
     */
    public static CoreArcGISMapServiceSublayerInfo createCoreArcGISMapServiceSublayerInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISMapServiceSublayerInfo instance = new CoreArcGISMapServiceSublayerInfo();
        instance.mHandle = handle;
        return instance;
    }

    public String getAttribution() {
        byte[] bytes = nativeGetAttribution(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getCanModifyLayer() {
        return nativeGetCanModifyLayer(getHandle());
    }

    public boolean getCanScaleSymbols() {
        return nativeGetCanScaleSymbols(getHandle());
    }

    public CoreMapServiceCapabilities getCapabilities() {
        return CoreMapServiceCapabilities.createCoreMapServiceCapabilitiesFromHandle(nativeGetCapabilities(getHandle()));
    }

    public CoreElement getDefaultSubtypeCode() {
        // The default subtype code comes back as a generic CoreElement wrapper, or null when the
        // native side returns handle 0.
        return CoreElement.createCoreElementFromHandle(nativeGetDefaultSubtypeCode(getHandle()));
    }

    public boolean getDefaultVisibility() {
        return nativeGetDefaultVisibility(getHandle());
    }

    public String getDefinitionExpression() {
        byte[] bytes = nativeGetDefinitionExpression(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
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

    public double getEffectiveMaxScale() {
        // The effective scales are read through their own native calls, separate from getMaxScale
        // and getMinScale.
        return nativeGetEffectiveMaxScale(getHandle());
    }

    public double getEffectiveMinScale() {
        return nativeGetEffectiveMinScale(getHandle());
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    public CoreArray getFeatureSubtypes() {
        // Subtypes, feature types, fields, relationships and nested sublayer infos all come back
        // as untyped CoreArray wrappers.
        return CoreArray.createFromHandle(nativeGetFeatureSubtypes(getHandle()));
    }

    public CoreArray getFeatureTypes() {
        return CoreArray.createFromHandle(nativeGetFeatureTypes(getHandle()));
    }

    public CoreField getField(String fieldName) {
        // fieldName is passed to native code as given; the result is null when the native lookup
        // returns handle 0.
        return CoreField.createCoreFieldFromHandle(nativeGetField(getHandle(), fieldName));
    }

    public CoreArray getFields() {
        return CoreArray.createFromHandle(nativeGetFields(getHandle()));
    }

    public CoreGeometryType getGeometryType() {
        // The native integer code is turned into a CoreGeometryType by fromValue.
        return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
    }

    public boolean getHasAttachments() {
        return nativeGetHasAttachments(getHandle());
    }

    public boolean getHasLabels() {
        return nativeGetHasLabels(getHandle());
    }

    public boolean getHasM() {
        return nativeGetHasM(getHandle());
    }

    public boolean getHasZ() {
        return nativeGetHasZ(getHandle());
    }

    public long getMaxRecordCount() {
        // Returned as a long here, whereas the service-level info returns an int for its max
        // record count.
        return nativeGetMaxRecordCount(getHandle());
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public CoreOwnershipBasedAccessControlInfo getOwnershipBasedAccessControl() {
        return CoreOwnershipBasedAccessControlInfo.createCoreOwnershipBasedAccessControlInfoFromHandle(nativeGetOwnershipBasedAccessControl(getHandle()));
    }

    public CoreIdInfo getParentLayerInfo() {
        // Null when the native side returns no parent handle.
        return CoreIdInfo.createCoreIdInfoFromHandle(nativeGetParentLayerInfo(getHandle()));
    }

    public CoreArray getRelationshipInfos() {
        return CoreArray.createFromHandle(nativeGetRelationshipInfos(getHandle()));
    }

    public long getServiceLayerId() {
        // The id is a plain long from native code, not a handle, so it is never wrapped or checked
        // for 0.
        return nativeGetServiceLayerId(getHandle());
    }

    public String getServiceLayerName() {
        byte[] bytes = nativeGetServiceLayerName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getSublayerInfos() {
        return CoreArray.createFromHandle(nativeGetSublayerInfos(getHandle()));
    }

    public CoreArcGISMapServiceSublayerType getSublayerType() {
        // The integer code is mapped by CoreArcGISMapServiceSublayerType.fromValue.
        return CoreArcGISMapServiceSublayerType.fromValue(nativeGetSublayerType(getHandle()));
    }

    public String getSubtypeField() {
        byte[] bytes = nativeGetSubtypeField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getSupportsAdvancedQueries() {
        return nativeGetSupportsAdvancedQueries(getHandle());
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

    public boolean getUseStandardizedQueries() {
        return nativeGetUseStandardizedQueries(getHandle());
    }

    public boolean isDataVersioned() {
        return nativeIsDataVersioned(getHandle());
    }

    public static CoreArcGISMapServiceSublayerInfo fromJSON(String json) {
        // If native parsing returns handle 0, the result is null.
        return CoreArcGISMapServiceSublayerInfo.createCoreArcGISMapServiceSublayerInfoFromHandle(nativeFromJSON(json));
    }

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

    public long getHandle() {
        // Returns 0 once disposed; getters keep passing it to native code without checking.
        return mHandle;
    }

    @Override
    public void close() {
        // Same as dispose, so try-with-resources releases the native object.
        dispose();
    }

    public void dispose() {
        // The flag is claimed before nativeDestroy, so two concurrent callers cannot both reach
        // the destroy. A wrapper holding handle 0 marks itself disposed without a native call.
        // Example: dispose() sets the flag and the handle to 0, and a later finalize() fails
        // compareAndSet and does nothing.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            // finally ensures super.finalize runs even if dispose throws.
            super.finalize();
        }
    }

    /**
     * Public, unlike the other native methods, so code outside this class can destroy a raw handle
     * of this type.
     */
    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetAttribution(long handle);
    private static native boolean nativeGetCanModifyLayer(long handle);
    private static native boolean nativeGetCanScaleSymbols(long handle);
    private static native long nativeGetCapabilities(long handle);
    private static native long nativeGetDefaultSubtypeCode(long handle);
    private static native boolean nativeGetDefaultVisibility(long handle);
    private static native byte[] nativeGetDefinitionExpression(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native byte[] nativeGetDisplayFieldName(long handle);
    private static native long nativeGetDrawingInfo(long handle);
    private static native double nativeGetEffectiveMaxScale(long handle);
    private static native double nativeGetEffectiveMinScale(long handle);
    private static native long nativeGetExtent(long handle);
    private static native long nativeGetFeatureSubtypes(long handle);
    private static native long nativeGetFeatureTypes(long handle);
    private static native long nativeGetField(long handle, String fieldName);
    private static native long nativeGetFields(long handle);
    private static native int nativeGetGeometryType(long handle);
    private static native boolean nativeGetHasAttachments(long handle);
    private static native boolean nativeGetHasLabels(long handle);
    private static native boolean nativeGetHasM(long handle);
    private static native boolean nativeGetHasZ(long handle);
    private static native long nativeGetMaxRecordCount(long handle);
    private static native double nativeGetMaxScale(long handle);
    private static native double nativeGetMinScale(long handle);
    private static native long nativeGetOwnershipBasedAccessControl(long handle);
    private static native long nativeGetParentLayerInfo(long handle);
    private static native long nativeGetRelationshipInfos(long handle);
    private static native long nativeGetServiceLayerId(long handle);
    private static native byte[] nativeGetServiceLayerName(long handle);
    private static native long nativeGetSublayerInfos(long handle);
    private static native int nativeGetSublayerType(long handle);
    private static native byte[] nativeGetSubtypeField(long handle);
    private static native boolean nativeGetSupportsAdvancedQueries(long handle);
    private static native boolean nativeGetSupportsStatistics(long handle);
    private static native long nativeGetTimeInfo(long handle);
    private static native byte[] nativeGetTypeIdFieldName(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native byte[] nativeGetVersion(long handle);
    private static native boolean nativeGetUseStandardizedQueries(long handle);
    private static native boolean nativeIsDataVersioned(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
