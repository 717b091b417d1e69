/*
 * Owns a native rendering rule. The rule is built from a rendering rule info handle or from a JSON
 * string, or an existing handle is adopted by the static factory. The getters read back the rule's
 * info as a new wrapper and its JSON as a UTF-8 decoded string, each through a native call on the
 * current handle. Release happens once, via dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native rendering rule handle.
 */
public class CoreRenderingRule implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreRenderingRule() {
    }

    public static CoreRenderingRule createCoreRenderingRuleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreRenderingRule instance = new CoreRenderingRule();
        instance.mHandle = handle;
        return instance;
    }

    public CoreRenderingRule(CoreRenderingRuleInfo renderingRuleInfo) {
        // A null info is passed to native code as handle 0.
        mHandle = nativeCreateWithRenderingRuleInfo((renderingRuleInfo != null ? renderingRuleInfo.getHandle() : 0));
    }

    public CoreRenderingRule(String renderingRuleJSON) {
        // The JSON string goes to native code as it is; the Java side does no parsing or checking.
        mHandle = nativeCreateWithRenderingRuleJSON(renderingRuleJSON);
    }

    public CoreRenderingRuleInfo getRenderingRuleInfo() {
        // Each call makes a new CoreRenderingRuleInfo wrapper, or returns null for a handle of 0.
        return CoreRenderingRuleInfo.createCoreRenderingRuleInfoFromHandle(nativeGetRenderingRuleInfo(getHandle()));
    }

    public String getRenderingRuleJSON() {
        byte[] bytes = nativeGetRenderingRuleJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The weak global reference helper is freed before the native destroy, and both steps are
        // skipped on repeat calls.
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
    private static native long nativeCreateWithRenderingRuleInfo(long renderingRuleInfo);
    private static native long nativeCreateWithRenderingRuleJSON(String renderingRuleJSON);
    private static native long nativeGetRenderingRuleInfo(long handle);
    private static native byte[] nativeGetRenderingRuleJSON(long handle);
}
