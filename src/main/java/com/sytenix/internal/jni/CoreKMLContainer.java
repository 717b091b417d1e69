/*
 * Wraps a native KML container node and adds child nodes, list-item type, open state and partial
 * visibility to the CoreKMLNode base. createFromHandle reads the node type from native code and
 * builds a CoreKMLDocument or CoreKMLFolder when the type matches, otherwise a plain container.
 * The handle lives in the field inherited from CoreKMLNode.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML Container handle.
 */
public class CoreKMLContainer extends CoreKMLNode {
    protected CoreKMLContainer() {
    }

    /**
     * Returns null for 0; otherwise it stores the handle in the inherited field without checking
     * the node type.
     */
    public static CoreKMLContainer createCoreKMLContainerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLContainer instance = new CoreKMLContainer();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Queries the type on the raw handle through CoreKMLNode. Any node type other than document or
     * folder is wrapped as a plain container.
     */
    public static CoreKMLContainer createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreKMLNodeType.fromValue(CoreKMLNode.nativeGetObjectType(handle))) {
            case KMLDOCUMENT:
                return CoreKMLDocument.createCoreKMLDocumentFromHandle(handle);
            case KMLFOLDER:
                return CoreKMLFolder.createCoreKMLFolderFromHandle(handle);
            default:
                return createCoreKMLContainerFromHandle(handle);
        }
    }

    public CoreVector getChildNodes() {
        // The native child collection comes back as a handle wrapped directly as a CoreVector.
        return CoreVector.createCoreVectorFromHandle(nativeGetChildNodes(getHandle()));
    }

    public CoreKMLListItemType getListItemType() {
        return CoreKMLListItemType.fromValue(nativeGetListItemType(getHandle()));
    }

    public void setListItemType(CoreKMLListItemType value) {
        // value must not be null, because its getValue is called.
        nativeSetListItemType(getHandle(), value.getValue());
    }

    public boolean isOpen() {
        return nativeIsOpen(getHandle());
    }

    public void setOpen(boolean value) {
        nativeSetOpen(getHandle(), value);
    }

    /**
     * Read-only here; the value comes from the native node on each call.
     */
    public boolean isPartiallyVisible() {
        return nativeIsPartiallyVisible(getHandle());
    }

    private static native long nativeGetChildNodes(long handle);
    private static native int nativeGetListItemType(long handle);
    private static native void nativeSetListItemType(long handle, int value);
    private static native boolean nativeIsOpen(long handle);
    private static native void nativeSetOpen(long handle, boolean value);
    private static native boolean nativeIsPartiallyVisible(long handle);
}
