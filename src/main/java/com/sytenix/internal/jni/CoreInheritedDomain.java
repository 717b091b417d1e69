/*
 * Wraps a native inherited domain handle as a CoreDomain, obtained through its factory, which maps
 * handle 0 to null.
 */
package com.sytenix.internal.jni;

public class CoreInheritedDomain extends CoreDomain {
    protected CoreInheritedDomain() {
    }

    public static CoreInheritedDomain createCoreInheritedDomainFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreInheritedDomain instance = new CoreInheritedDomain();
        instance.mHandle = handle;
        return instance;
    }

}
