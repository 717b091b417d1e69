/*
 * Builds and edits a native simple fill symbol held in the inherited handle. The style enum is
 * converted to its int code, and the color and outline wrappers are passed as their handles.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreSimpleFillSymbol extends CoreFillSymbol {
    protected CoreSimpleFillSymbol() {
    }

    public static CoreSimpleFillSymbol createCoreSimpleFillSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSimpleFillSymbol instance = new CoreSimpleFillSymbol();
        instance.mHandle = handle;
        return instance;
    }

    public CoreSimpleFillSymbol(CoreSimpleFillSymbolStyle style, CoreColor color, CoreLineSymbol outline) {
        // style must be non-null. A null color or outline is sent as handle 0.
        mHandle = nativeCreateWithStyleColorOutline(style.getValue(), (color != null ? color.getHandle() : 0), (outline != null ? outline.getHandle() : 0));
    }

    public CoreSimpleFillSymbolStyle getStyle() {
        // Throws UnsupportedOperationException if the native side returns a code with no matching
        // style.
        return CoreSimpleFillSymbolStyle.fromValue(nativeGetStyle(getHandle()));
    }

    public void setStyle(CoreSimpleFillSymbolStyle value) {
        nativeSetStyle(getHandle(), value.getValue());
    }

    private static native long nativeCreateWithStyleColorOutline(int style, long color, long outline);
    private static native int nativeGetStyle(long handle);
    private static native void nativeSetStyle(long handle, int value);
}
