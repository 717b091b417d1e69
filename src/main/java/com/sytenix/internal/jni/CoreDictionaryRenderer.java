/*
 * Adopts a native dictionary renderer handle as a CoreRenderer subtype.
 */
package com.sytenix.internal.jni;

public class CoreDictionaryRenderer extends CoreRenderer {
    protected CoreDictionaryRenderer() {
    }

    /**
     * Returns null for 0. Otherwise it writes the handle into the inherited mHandle field.
     */
    public static CoreDictionaryRenderer createCoreDictionaryRendererFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDictionaryRenderer instance = new CoreDictionaryRenderer();
        instance.mHandle = handle;
        return instance;
    }

}
