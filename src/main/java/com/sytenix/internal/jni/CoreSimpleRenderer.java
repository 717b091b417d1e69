/*
 * Wraps a native renderer that holds one symbol plus a description and a label. Text crosses the
 * boundary differently in each direction. Setters pass a Java String, while getters receive raw
 * bytes and decode them as UTF-8, keeping a null array as null.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreSimpleRenderer extends CoreRenderer {
    protected CoreSimpleRenderer() {
    }

    public static CoreSimpleRenderer createCoreSimpleRendererFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSimpleRenderer instance = new CoreSimpleRenderer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreSimpleRenderer(CoreSymbol symbol) {
        // A null symbol is sent as handle 0.
        mHandle = nativeCreateWithSymbol((symbol != null ? symbol.getHandle() : 0));
    }

    public String getDescription() {
        // For example, the bytes 0x41 0x42 decode to "AB". No trimming or length check is applied
        // on this side.
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDescription(String value) {
        nativeSetDescription(getHandle(), value);
    }

    public String getLabel() {
        byte[] bytes = nativeGetLabel(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setLabel(String value) {
        nativeSetLabel(getHandle(), value);
    }

    public CoreSymbol getSymbol() {
        return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
    }

    public void setSymbol(CoreSymbol value) {
        // Passing null sends handle 0 to the native setter.
        nativeSetSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    private static native long nativeCreateWithSymbol(long symbol);
    private static native byte[] nativeGetDescription(long handle);
    private static native void nativeSetDescription(long handle, String value);
    private static native byte[] nativeGetLabel(long handle);
    private static native void nativeSetLabel(long handle, String value);
    private static native long nativeGetSymbol(long handle);
    private static native void nativeSetSymbol(long handle, long value);
}
