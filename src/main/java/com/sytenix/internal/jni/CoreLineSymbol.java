/*
 * Wraps a native line symbol whose color and width are read and written through native calls on
 * its handle. It also picks the most specific Java wrapper for a given handle.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreLineSymbol extends CoreSymbol {
    protected CoreLineSymbol() {
    }

    public static CoreLineSymbol createCoreLineSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLineSymbol instance = new CoreLineSymbol();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreLineSymbol createFromHandle(long handle) {
        // Handle 0 returns null before the type lookup, so the native type query never sees a zero
        // handle.
        if (handle == 0) {
            return null;
        }
        // Asks native code for the symbol's type: a simple line symbol gets the
        // CoreSimpleLineSymbol wrapper, and every other type falls back to a plain CoreLineSymbol.
        switch (CoreSymbolType.fromValue(CoreSymbol.nativeGetObjectType(handle))) {
            case SIMPLELINESYMBOL:
                return CoreSimpleLineSymbol.createCoreSimpleLineSymbolFromHandle(handle);
            default:
                return createCoreLineSymbolFromHandle(handle);
        }
    }

    public CoreColor getColor() {
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    public void setColor(CoreColor value) {
        // A null color is sent as handle 0.
        nativeSetColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public float getWidth() {
        return nativeGetWidth(getHandle());
    }

    public void setWidth(float value) {
        nativeSetWidth(getHandle(), value);
    }

    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long value);
    private static native float nativeGetWidth(long handle);
    private static native void nativeSetWidth(long handle, float value);
}
