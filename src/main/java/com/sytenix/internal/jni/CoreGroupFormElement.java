/*
 * Wraps a native group form element. It exposes the child elements as a CoreArray and the initial
 * group state as a CoreFormGroupState decoded from the native integer.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native GroupFormElement handle.
 */
public class CoreGroupFormElement extends CoreFormElement {
    protected CoreGroupFormElement() {
    }

    /**
     * Returns null for handle 0. Otherwise any handle set by the base constructor is destroyed
     * before the given handle replaces it.
     */
    public static CoreGroupFormElement createCoreGroupFormElementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGroupFormElement instance = new CoreGroupFormElement();
        if (instance.mHandle != 0) {
            CoreFormElement.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreArray getElements() {
        return CoreArray.createFromHandle(nativeGetElements(getHandle()));
    }

    public CoreFormGroupState getInitialState() {
        return CoreFormGroupState.fromValue(nativeGetInitialState(getHandle()));
    }

    private static native long nativeGetElements(long handle);
    private static native int nativeGetInitialState(long handle);
}
