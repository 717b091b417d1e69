/*
 * Wraps a native simple line symbol in the inherited handle. The constructor and each setter turn
 * enums into int codes and colors into handles. Each getter turns the native int back through the
 * matching enum's fromValue. toMultilayerSymbol hands the handle to the native converter and wraps
 * what it returns.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreSimpleLineSymbol extends CoreLineSymbol {
    protected CoreSimpleLineSymbol() {
    }

    /**
     * Also used by CoreSimpleMarkerSymbol.getOutline, so each such call yields a fresh wrapper
     * around the returned handle, or null when that handle is 0.
     */
    public static CoreSimpleLineSymbol createCoreSimpleLineSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSimpleLineSymbol instance = new CoreSimpleLineSymbol();
        instance.mHandle = handle;
        return instance;
    }

    public CoreSimpleLineSymbol(CoreSimpleLineSymbolStyle style, CoreColor color, float width, CoreSimpleLineSymbolMarkerStyle markerStyle, CoreSimpleLineSymbolMarkerPlacement markerPlacement) {
        // style, markerStyle and markerPlacement must be non-null, because getValue is called on
        // each. color may be null and is then sent as 0, and width goes through as given.
        mHandle = nativeCreateWithStyleColorWidthMarkerStyleMarkerPlacement(style.getValue(), (color != null ? color.getHandle() : 0), width, markerStyle.getValue(), markerPlacement.getValue());
    }

    public CoreSimpleLineSymbolMarkerPlacement getMarkerPlacement() {
        // Any code outside 0 to 2 makes fromValue throw UnsupportedOperationException.
        return CoreSimpleLineSymbolMarkerPlacement.fromValue(nativeGetMarkerPlacement(getHandle()));
    }

    public void setMarkerPlacement(CoreSimpleLineSymbolMarkerPlacement value) {
        nativeSetMarkerPlacement(getHandle(), value.getValue());
    }

    public CoreSimpleLineSymbolMarkerStyle getMarkerStyle() {
        return CoreSimpleLineSymbolMarkerStyle.fromValue(nativeGetMarkerStyle(getHandle()));
    }

    public void setMarkerStyle(CoreSimpleLineSymbolMarkerStyle value) {
        nativeSetMarkerStyle(getHandle(), value.getValue());
    }

    public CoreSimpleLineSymbolStyle getStyle() {
        return CoreSimpleLineSymbolStyle.fromValue(nativeGetStyle(getHandle()));
    }

    public void setStyle(CoreSimpleLineSymbolStyle value) {
        nativeSetStyle(getHandle(), value.getValue());
    }

    public CoreMultilayerPolylineSymbol toMultilayerSymbol() {
        return CoreMultilayerPolylineSymbol.createCoreMultilayerPolylineSymbolFromHandle(nativeToMultilayerSymbol(getHandle()));
    }

    private static native long nativeCreateWithStyleColorWidthMarkerStyleMarkerPlacement(int style, long color, float width, int markerStyle, int markerPlacement);
    private static native int nativeGetMarkerPlacement(long handle);
    private static native void nativeSetMarkerPlacement(long handle, int value);
    private static native int nativeGetMarkerStyle(long handle);
    private static native void nativeSetMarkerStyle(long handle, int value);
    private static native int nativeGetStyle(long handle);
    private static native void nativeSetStyle(long handle, int value);
    private static native long nativeToMultilayerSymbol(long handle);
}
