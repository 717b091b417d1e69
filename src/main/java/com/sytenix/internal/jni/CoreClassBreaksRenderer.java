/*
 * Wraps a native class-breaks renderer, storing its handle in the field inherited from
 * CoreRenderer and forwarding each property to a static native accessor keyed by that handle. A
 * new renderer is built from a field name and a vector of class breaks. Symbols, labels, field
 * names, the minimum value and the normalization settings can then be read and written. Strings
 * come back as UTF-8 bytes and enums as integer codes, and both are converted on the Java side.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreClassBreaksRenderer extends CoreRenderer {
    protected CoreClassBreaksRenderer() {
    }

    /**
     * A zero handle yields null; otherwise the handle is stored in the inherited field and the
     * wrapper adopts it.
     */
    public static CoreClassBreaksRenderer createCoreClassBreaksRendererFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreClassBreaksRenderer instance = new CoreClassBreaksRenderer();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null class-break vector is sent as handle zero; fieldName goes to native code unchanged.
     */
    public CoreClassBreaksRenderer(String fieldName, CoreVector classBreaks) {
        mHandle = nativeCreateWithFieldNameClassBreaks(fieldName, (classBreaks != null ? classBreaks.getHandle() : 0));
    }

    public CoreSymbol getBackgroundFillSymbol() {
        return CoreSymbol.createFromHandle(nativeGetBackgroundFillSymbol(getHandle()));
    }

    public void setBackgroundFillSymbol(CoreSymbol value) {
        // Passing null sends handle zero; the default-symbol setter follows the same null-to-zero
        // rule.
        nativeSetBackgroundFillSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreVector getClassBreaks() {
        return CoreVector.createCoreVectorFromHandle(nativeGetClassBreaks(getHandle()));
    }

    public CoreRendererClassificationMethod getClassificationMethod() {
        // The native integer code is converted through the enum's fromValue.
        return CoreRendererClassificationMethod.fromValue(nativeGetClassificationMethod(getHandle()));
    }

    public String getDefaultLabel() {
        // A null byte array gives a null label; otherwise the bytes are decoded as UTF-8, and the
        // field-name getters below decode the same way.
        byte[] bytes = nativeGetDefaultLabel(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDefaultLabel(String value) {
        nativeSetDefaultLabel(getHandle(), value);
    }

    public CoreSymbol getDefaultSymbol() {
        return CoreSymbol.createFromHandle(nativeGetDefaultSymbol(getHandle()));
    }

    public void setDefaultSymbol(CoreSymbol value) {
        nativeSetDefaultSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public String getFieldName() {
        byte[] bytes = nativeGetFieldName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setFieldName(String value) {
        nativeSetFieldName(getHandle(), value);
    }

    public double getMinValue() {
        // A plain double passed straight through, with no range check on the Java side.
        return nativeGetMinValue(getHandle());
    }

    public void setMinValue(double value) {
        nativeSetMinValue(getHandle(), value);
    }

    public String getNormalizationField() {
        byte[] bytes = nativeGetNormalizationField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setNormalizationField(String value) {
        nativeSetNormalizationField(getHandle(), value);
    }

    public double getNormalizationTotal() {
        // Also passed through as is; whether it applies depends on the normalization type set
        // natively.
        return nativeGetNormalizationTotal(getHandle());
    }

    public void setNormalizationTotal(double value) {
        nativeSetNormalizationTotal(getHandle(), value);
    }

    public CoreRendererNormalizationType getNormalizationType() {
        return CoreRendererNormalizationType.fromValue(nativeGetNormalizationType(getHandle()));
    }

    public void setNormalizationType(CoreRendererNormalizationType value) {
        // value must be non-null because its integer code is read before the native call.
        nativeSetNormalizationType(getHandle(), value.getValue());
    }

    private static native long nativeCreateWithFieldNameClassBreaks(String fieldName, long classBreaks);
    private static native long nativeGetBackgroundFillSymbol(long handle);
    private static native void nativeSetBackgroundFillSymbol(long handle, long value);
    private static native long nativeGetClassBreaks(long handle);
    private static native int nativeGetClassificationMethod(long handle);
    private static native byte[] nativeGetDefaultLabel(long handle);
    private static native void nativeSetDefaultLabel(long handle, String value);
    private static native long nativeGetDefaultSymbol(long handle);
    private static native void nativeSetDefaultSymbol(long handle, long value);
    private static native byte[] nativeGetFieldName(long handle);
    private static native void nativeSetFieldName(long handle, String value);
    private static native double nativeGetMinValue(long handle);
    private static native void nativeSetMinValue(long handle, double value);
    private static native byte[] nativeGetNormalizationField(long handle);
    private static native void nativeSetNormalizationField(long handle, String value);
    private static native double nativeGetNormalizationTotal(long handle);
    private static native void nativeSetNormalizationTotal(long handle, double value);
    private static native int nativeGetNormalizationType(long handle);
    private static native void nativeSetNormalizationType(long handle, int value);
}
