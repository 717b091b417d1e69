/*
 * Owns one native KML color-style handle and reads and writes its color and color mode through
 * native calls. createFromHandle asks native code for the handle's style type and wraps icon,
 * label, line and polygon styles in their own subclasses. Any other type falls back to this base
 * class. Disposal releases the helper and then the handle, at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML color style handle; createFromHandle wraps it in the class of its style type.
 */
public class CoreKMLColorStyle implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLColorStyle() {
    }

    /**
     * Wraps in the base class whatever the style type is, and returns null for handle 0.
     * createFromHandle uses this as its fallback.
     */
    public static CoreKMLColorStyle createCoreKMLColorStyleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLColorStyle instance = new CoreKMLColorStyle();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Example: a handle whose native object type maps to KMLLINESTYLE comes back as a
     * CoreKMLLineStyle. Handle 0 returns null before any native call is made.
     */
    public static CoreKMLColorStyle createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreKMLStyleType.fromValue(CoreKMLColorStyle.nativeGetObjectType(handle))) {
            case KMLICONSTYLE:
                return CoreKMLIconStyle.createCoreKMLIconStyleFromHandle(handle);
            case KMLLABELSTYLE:
                return CoreKMLLabelStyle.createCoreKMLLabelStyleFromHandle(handle);
            case KMLLINESTYLE:
                return CoreKMLLineStyle.createCoreKMLLineStyleFromHandle(handle);
            case KMLPOLYGONSTYLE:
                return CoreKMLPolygonStyle.createCoreKMLPolygonStyleFromHandle(handle);
            default:
                return createCoreKMLColorStyleFromHandle(handle);
        }
    }

    public CoreColor getColor() {
        // The native getter returns a color handle, which CoreColor.createFromHandle wraps.
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    public void setColor(CoreColor value) {
        // A null color is sent to native code as handle 0.
        nativeSetColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreKMLColorMode getColorMode() {
        return CoreKMLColorMode.fromValue(nativeGetColorMode(getHandle()));
    }

    public void setColorMode(CoreKMLColorMode value) {
        // value must not be null, because its getValue is called.
        nativeSetColorMode(getHandle(), value.getValue());
    }

    public CoreKMLStyleType getObjectType() {
        return CoreKMLStyleType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call does the teardown: the helper is released first and the native style
        // last, and the handle is then zeroed.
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
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long value);
    private static native int nativeGetColorMode(long handle);
    private static native void nativeSetColorMode(long handle, int value);
    /**
     * Takes a raw handle rather than a wrapper, so createFromHandle can read the type before it
     * decides which class to build.
     */
    static native int nativeGetObjectType(long handle);
}
