/*
 * Adopts a native dictionary symbol style handle as a CoreSymbolStyle subtype.
 */
package com.sytenix.internal.jni;

public class CoreDictionarySymbolStyle extends CoreSymbolStyle {
    protected CoreDictionarySymbolStyle() {
    }

    /**
     * Returns null for 0. Otherwise the wrapper keeps the handle in the inherited field.
     */
    public static CoreDictionarySymbolStyle createCoreDictionarySymbolStyleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDictionarySymbolStyle instance = new CoreDictionarySymbolStyle();
        instance.mHandle = handle;
        return instance;
    }

}
