/*
 * Lists the native renderer kinds that CoreRenderer.createFromHandle switches on. fromValue maps a
 * native code to its constant by a linear scan: 2 gives HEATMAPRENDERER, and any code outside 0 to
 * 5 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreRendererType {
    CLASSBREAKSRENDERER(0),
    DICTIONARYRENDERER(1),
    HEATMAPRENDERER(2),
    SIMPLERENDERER(3),
    UNIQUEVALUERENDERER(4),
    UNSUPPORTEDRENDERER(5);

    private final int mValue;

    CoreRendererType(int value) {
        mValue = value;
    }

    public static CoreRendererType fromValue(int value) {
        for (CoreRendererType e : CoreRendererType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreRendererType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
