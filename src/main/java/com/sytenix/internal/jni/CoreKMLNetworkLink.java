/*
 * Exposes a native KML network link's settings as getter and setter pairs that pass the stored
 * handle to native functions. These cover fly-to permission, refresh visibility, list item type,
 * refresh timing and modes, URI, view bound scale and open state. Enum-valued properties cross the
 * boundary as integer codes: setters send getValue(), and getters map the returned code back with
 * the enum's fromValue. getChildNodes returns the link's nodes as an array wrapper, and refresh()
 * forwards to the native refresh entry point for this handle.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native KML NetworkLink handle.
 */
public class CoreKMLNetworkLink extends CoreKMLNode {
    protected CoreKMLNetworkLink() {
    }

    /**
     * Adopts an existing handle without creating a native object. CoreKMLNode.createFromHandle
     * uses it for nodes whose type is KMLNETWORKLINK. A handle of 0 gives null.
     */
    public static CoreKMLNetworkLink createCoreKMLNetworkLinkFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLNetworkLink instance = new CoreKMLNetworkLink();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLNetworkLink(String uri) {
        // Creates a new native network link for the given URI and stores its handle; the string is
        // passed through unchanged.
        mHandle = nativeCreateWithUri(uri);
    }

    public boolean getCanFlyToNode() {
        return nativeGetCanFlyToNode(getHandle());
    }

    public void setCanFlyToNode(boolean value) {
        nativeSetCanFlyToNode(getHandle(), value);
    }

    public CoreArray getChildNodes() {
        return CoreArray.createFromHandle(nativeGetChildNodes(getHandle()));
    }

    public boolean getHasRefreshVisibility() {
        return nativeGetHasRefreshVisibility(getHandle());
    }

    public void setHasRefreshVisibility(boolean value) {
        nativeSetHasRefreshVisibility(getHandle(), value);
    }

    public CoreKMLListItemType getListItemType() {
        // The native code is mapped through CoreKMLListItemType.fromValue, so a code outside its
        // table throws UnsupportedOperationException instead of returning a value.
        return CoreKMLListItemType.fromValue(nativeGetListItemType(getHandle()));
    }

    public void setListItemType(CoreKMLListItemType value) {
        // value must be non-null: getValue() is called on it before the native call, so null
        // throws NullPointerException.
        nativeSetListItemType(getHandle(), value.getValue());
    }

    public long getRefreshInterval() {
        return nativeGetRefreshInterval(getHandle());
    }

    public void setRefreshInterval(long value) {
        nativeSetRefreshInterval(getHandle(), value);
    }

    public CoreKMLRefreshMode getRefreshMode() {
        return CoreKMLRefreshMode.fromValue(nativeGetRefreshMode(getHandle()));
    }

    public void setRefreshMode(CoreKMLRefreshMode value) {
        // Same precondition as setListItemType: a null value throws NullPointerException before
        // reaching native code.
        nativeSetRefreshMode(getHandle(), value.getValue());
    }

    public String getURI() {
        // Native code returns the URI as UTF-8 bytes; a null array means no URI and gives null
        // rather than an empty string.
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setURI(String value) {
        nativeSetURI(getHandle(), value);
    }

    public double getViewBoundScale() {
        return nativeGetViewBoundScale(getHandle());
    }

    public void setViewBoundScale(double value) {
        nativeSetViewBoundScale(getHandle(), value);
    }

    public CoreKMLViewRefreshMode getViewRefreshMode() {
        return CoreKMLViewRefreshMode.fromValue(nativeGetViewRefreshMode(getHandle()));
    }

    public void setViewRefreshMode(CoreKMLViewRefreshMode value) {
        // A null value throws NullPointerException here, since getValue() runs before the native
        // call.
        nativeSetViewRefreshMode(getHandle(), value.getValue());
    }

    public long getViewRefreshTime() {
        return nativeGetViewRefreshTime(getHandle());
    }

    public void setViewRefreshTime(long value) {
        nativeSetViewRefreshTime(getHandle(), value);
    }

    public boolean isOpen() {
        return nativeIsOpen(getHandle());
    }

    public void setOpen(boolean value) {
        nativeSetOpen(getHandle(), value);
    }

    public boolean isPartiallyVisible() {
        return nativeIsPartiallyVisible(getHandle());
    }

    public void refresh() {
        // No result is returned here; the inherited getRefreshStatus and getRefreshError report
        // the node's refresh state.
        nativeRefresh(getHandle());
    }

    private static native long nativeCreateWithUri(String uri);
    private static native boolean nativeGetCanFlyToNode(long handle);
    private static native void nativeSetCanFlyToNode(long handle, boolean value);
    private static native long nativeGetChildNodes(long handle);
    private static native boolean nativeGetHasRefreshVisibility(long handle);
    private static native void nativeSetHasRefreshVisibility(long handle, boolean value);
    private static native int nativeGetListItemType(long handle);
    private static native void nativeSetListItemType(long handle, int value);
    private static native long nativeGetRefreshInterval(long handle);
    private static native void nativeSetRefreshInterval(long handle, long value);
    private static native int nativeGetRefreshMode(long handle);
    private static native void nativeSetRefreshMode(long handle, int value);
    private static native byte[] nativeGetURI(long handle);
    private static native void nativeSetURI(long handle, String value);
    private static native double nativeGetViewBoundScale(long handle);
    private static native void nativeSetViewBoundScale(long handle, double value);
    private static native int nativeGetViewRefreshMode(long handle);
    private static native void nativeSetViewRefreshMode(long handle, int value);
    private static native long nativeGetViewRefreshTime(long handle);
    private static native void nativeSetViewRefreshTime(long handle, long value);
    private static native boolean nativeIsOpen(long handle);
    private static native void nativeSetOpen(long handle, boolean value);
    private static native boolean nativeIsPartiallyVisible(long handle);
    private static native void nativeRefresh(long handle);
}
