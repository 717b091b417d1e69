/*
 * Adds local-item properties to the CoreItem wrapper by forwarding each getter and setter to a
 * native call on the inherited handle. String properties come back from native as UTF-8 byte
 * arrays and go in as Java strings. The item type crosses the boundary as its integer code, and
 * the instance id is fetched once and then cached.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreLocalItem extends CoreItem implements CoreInstanceId {
    protected CoreLocalItem() {
    }

    /**
     * Stores an existing native handle in the inherited field without creating anything; a 0
     * handle returns null.
     */
    public static CoreLocalItem createCoreLocalItemFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLocalItem instance = new CoreLocalItem();
        instance.mHandle = handle;
        return instance;
    }

    public String getOriginalPortalItemId() {
        // A null byte array from native becomes a null string; otherwise the bytes are decoded as
        // UTF-8. The path and portal URL getters follow the same rule.
        byte[] bytes = nativeGetOriginalPortalItemId(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setOriginalPortalItemId(String value) {
        nativeSetOriginalPortalItemId(getHandle(), value);
    }

    public String getPath() {
        byte[] bytes = nativeGetPath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setPath(String value) {
        nativeSetPath(getHandle(), value);
    }

    public String getPortalURL() {
        byte[] bytes = nativeGetPortalURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreLocalItemType getType() {
        // The native integer goes through CoreLocalItemType.fromValue, so any code outside -1..3
        // throws UnsupportedOperationException.
        return CoreLocalItemType.fromValue(nativeGetType(getHandle()));
    }

    public void setType(CoreLocalItemType value) {
        // value must not be null, because its integer code is read before the native call is made.
        nativeSetType(getHandle(), value.getValue());
    }

    public CoreTask updateItemPropertiesAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeUpdateItemPropertiesAsync(getHandle()));
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Only the first call reaches native. The field is volatile so the stored id is visible to
        // other threads, and later calls return the cached boxed value.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    private static native byte[] nativeGetOriginalPortalItemId(long handle);
    private static native void nativeSetOriginalPortalItemId(long handle, String value);
    private static native byte[] nativeGetPath(long handle);
    private static native void nativeSetPath(long handle, String value);
    private static native byte[] nativeGetPortalURL(long handle);
    private static native int nativeGetType(long handle);
    private static native void nativeSetType(long handle, int value);
    private static native long nativeUpdateItemPropertiesAsync(long handle);
    private static native long nativeGetInstanceId(long handle);
}
