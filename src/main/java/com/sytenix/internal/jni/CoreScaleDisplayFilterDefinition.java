/*
 * Adopts an existing native scale display filter definition handle as this subtype. The factory
 * returns null for a 0 handle instead of an empty wrapper.
 */
package com.sytenix.internal.jni;

public class CoreScaleDisplayFilterDefinition extends CoreDisplayFilterDefinition {
    protected CoreScaleDisplayFilterDefinition() {
    }

    public static CoreScaleDisplayFilterDefinition createCoreScaleDisplayFilterDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreScaleDisplayFilterDefinition instance = new CoreScaleDisplayFilterDefinition();
        instance.mHandle = handle;
        return instance;
    }


}
