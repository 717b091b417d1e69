/*
 * Wraps a native fill symbol handle and reads or replaces its color and outline through native
 * calls, wrapping each returned handle in a new Java object. createFromHandle asks native code for
 * the object's symbol type, so a simple fill symbol gets its own subclass and every other type
 * gets this base wrapper.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreFillSymbol extends CoreSymbol {
    protected CoreFillSymbol() {
    }

    public static CoreFillSymbol createCoreFillSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFillSymbol instance = new CoreFillSymbol();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreFillSymbol createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // Example: a handle whose native type maps to SIMPLEFILLSYMBOL yields a
        // CoreSimpleFillSymbol, while handle 0 has already returned null before any type lookup.
        switch (CoreSymbolType.fromValue(CoreSymbol.nativeGetObjectType(handle))) {
            case SIMPLEFILLSYMBOL:
                return CoreSimpleFillSymbol.createCoreSimpleFillSymbolFromHandle(handle);
            default:
                return createCoreFillSymbolFromHandle(handle);
        }
    }

    public CoreColor getColor() {
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    public void setColor(CoreColor value) {
        // A null color is sent as handle 0.
        nativeSetColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreLineSymbol getOutline() {
        return CoreLineSymbol.createFromHandle(nativeGetOutline(getHandle()));
    }

    public void setOutline(CoreLineSymbol value) {
        nativeSetOutline(getHandle(), (value != null ? value.getHandle() : 0));
    }

    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long value);
    private static native long nativeGetOutline(long handle);
    private static native void nativeSetOutline(long handle, long value);
}
