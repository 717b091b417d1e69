/*
 * Wraps a native display filter definition handle and exposes only its type code and its lifetime.
 * createFromHandle reads the native type and returns a CoreManualDisplayFilterDefinition for code
 * 0 or a CoreScaleDisplayFilterDefinition for code 1. Release goes through one guarded dispose,
 * reached from close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDisplayFilterDefinition implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDisplayFilterDefinition() {
    }

    public static CoreDisplayFilterDefinition createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // A code that is not defined makes fromValue throw UnsupportedOperationException, which
        // propagates out of this factory.
        switch (CoreDisplayFilterDefinitionType.fromValue(CoreDisplayFilterDefinition.nativeGetObjectType(handle))) {
            case MANUALDISPLAYFILTERDEFINITION:
                return CoreManualDisplayFilterDefinition.createCoreManualDisplayFilterDefinitionFromHandle(handle);
            case SCALEDISPLAYFILTERDEFINITION:
                return CoreScaleDisplayFilterDefinition.createCoreScaleDisplayFilterDefinitionFromHandle(handle);
            default:
                return createCoreDisplayFilterDefinitionFromHandle(handle);
        }
    }

    public static CoreDisplayFilterDefinition createCoreDisplayFilterDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The protected constructor creates no native object, so the given handle is adopted as it
        // is.
        CoreDisplayFilterDefinition instance = new CoreDisplayFilterDefinition();
        instance.mHandle = handle;
        return instance;
    }

    public CoreDisplayFilterDefinitionType getObjectType() {
        return CoreDisplayFilterDefinitionType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call passes the guard. After that mHandle is 0, and getObjectType would
        // pass 0 to native code.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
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
}
