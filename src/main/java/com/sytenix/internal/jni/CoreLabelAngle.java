/*
 * Wraps a native label angle, which pairs an angle expression object with a rotation type, and
 * supports copying and JSON round trips. Enum values cross the native boundary as ints through
 * getValue and fromValue, object members as raw handles, and JSON text as UTF-8 bytes. The native
 * object is freed at most once through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native LabelAngle handle.
 */
public class CoreLabelAngle implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLabelAngle() {
    }

    public static CoreLabelAngle createCoreLabelAngleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLabelAngle instance = new CoreLabelAngle();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Creates a new native object. A null expression is sent as handle 0, while a null rotation
     * type fails with NullPointerException at getValue before any native call.
     */
    public CoreLabelAngle(CoreArcadeExpression angleExpression, CoreLabelAngleRotationType rotationType) {
        mHandle = nativeCreateWithAngleExpressionRotationType((angleExpression != null ? angleExpression.getHandle() : 0), rotationType.getValue());
    }

    public CoreArcadeExpression getAngleExpression() {
        return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeGetAngleExpression(getHandle()));
    }

    /**
     * A null value is sent to the native side as handle 0 instead of being rejected here.
     */
    public void setAngleExpression(CoreArcadeExpression value) {
        nativeSetAngleExpression(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * The native int goes through fromValue, so a code outside 0 to 2 raises
     * UnsupportedOperationException.
     */
    public CoreLabelAngleRotationType getRotationType() {
        return CoreLabelAngleRotationType.fromValue(nativeGetRotationType(getHandle()));
    }

    public void setRotationType(CoreLabelAngleRotationType value) {
        nativeSetRotationType(getHandle(), value.getValue());
    }

    /**
     * Returns a separate wrapper around a new native copy, which needs its own close; it is null
     * when the native clone yields handle 0.
     */
    @Override
    public CoreLabelAngle clone() {
        return CoreLabelAngle.createCoreLabelAngleFromHandle(nativeClone(getHandle()));
    }

    /**
     * Static parse that returns null when the native side answers with handle 0 for the given
     * JSON.
     */
    public static CoreLabelAngle fromJSON(String json) {
        return CoreLabelAngle.createCoreLabelAngleFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // Native JSON arrives as UTF-8 bytes; a null array is passed through as a null string
        // instead of being decoded.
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
    private static native long nativeCreateWithAngleExpressionRotationType(long angleExpression, int rotationType);
    private static native long nativeGetAngleExpression(long handle);
    private static native void nativeSetAngleExpression(long handle, long value);
    private static native int nativeGetRotationType(long handle);
    private static native void nativeSetRotationType(long handle, int value);
    private static native long nativeClone(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
