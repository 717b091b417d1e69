package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native renderer handle; createFromHandle wraps it in the class of its renderer type.
 */
public class CoreRenderer implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreRenderer() {
    }

    public static CoreRenderer createCoreRendererFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreRenderer instance = new CoreRenderer();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreRenderer createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreRendererType.fromValue(CoreRenderer.nativeGetObjectType(handle))) {
            case SIMPLERENDERER:
                return CoreSimpleRenderer.createCoreSimpleRendererFromHandle(handle);
            default:
                return createCoreRendererFromHandle(handle);
        }
    }

    public CoreRendererType getObjectType() {
        return CoreRendererType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHash() {
        return nativeGetHash(getHandle());
    }

    public static CoreRenderer fromJSON(String json) {
        return CoreRenderer.createFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    @Override
    public CoreRenderer clone() {
        return CoreRenderer.createFromHandle(nativeClone(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    static native int nativeGetObjectType(long handle);
    private static native long nativeGetHash(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native long nativeClone(long handle);
}
