/*
 * Wraps a native simple marker symbol in the inherited handle. Its color, outline, size and style
 * are exposed as properties, each read and written through a static native call on that handle.
 * toMultilayerSymbol wraps the handle that the native converter returns.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreSimpleMarkerSymbol extends CoreMarkerSymbol {
    protected CoreSimpleMarkerSymbol() {
    }

    public static CoreSimpleMarkerSymbol createCoreSimpleMarkerSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSimpleMarkerSymbol instance = new CoreSimpleMarkerSymbol();
        instance.mHandle = handle;
        return instance;
    }

    public CoreSimpleMarkerSymbol(CoreSimpleMarkerSymbolStyle style, CoreColor color, float size) {
        // style must be non-null. A null color is passed as handle 0, and size is passed as the
        // given float.
        mHandle = nativeCreateWithStyleColorSize(style.getValue(), (color != null ? color.getHandle() : 0), size);
    }

    public CoreColor getColor() {
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    public void setColor(CoreColor value) {
        nativeSetColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSimpleLineSymbol getOutline() {
        // Each call builds a new CoreSimpleLineSymbol around the returned handle, or returns null
        // when native code reports 0, so two calls give distinct wrapper objects.
        return CoreSimpleLineSymbol.createCoreSimpleLineSymbolFromHandle(nativeGetOutline(getHandle()));
    }

    public void setOutline(CoreSimpleLineSymbol value) {
        // A null outline is sent as handle 0, the same convention the color setter uses.
        nativeSetOutline(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public float getSize() {
        return nativeGetSize(getHandle());
    }

    public void setSize(float value) {
        nativeSetSize(getHandle(), value);
    }

    public CoreSimpleMarkerSymbolStyle getStyle() {
        // Throws UnsupportedOperationException when the native code has no
        // CoreSimpleMarkerSymbolStyle constant.
        return CoreSimpleMarkerSymbolStyle.fromValue(nativeGetStyle(getHandle()));
    }

    public void setStyle(CoreSimpleMarkerSymbolStyle value) {
        nativeSetStyle(getHandle(), value.getValue());
    }

    public CoreMultilayerPointSymbol toMultilayerSymbol() {
        return CoreMultilayerPointSymbol.createCoreMultilayerPointSymbolFromHandle(nativeToMultilayerSymbol(getHandle()));
    }

    private static native long nativeCreateWithStyleColorSize(int style, long color, float size);
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long value);
    private static native long nativeGetOutline(long handle);
    private static native void nativeSetOutline(long handle, long value);
    private static native float nativeGetSize(long handle);
    private static native void nativeSetSize(long handle, float value);
    private static native int nativeGetStyle(long handle);
    private static native void nativeSetStyle(long handle, int value);
    private static native long nativeToMultilayerSymbol(long handle);
}
