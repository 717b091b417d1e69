/*
 * Wraps one native symbol layer handle in a Java object that owns the handle and releases it at
 * most once. createFromHandle asks the native side for the layer's type code and passes the handle
 * to the matching subclass factory, or to a plain wrapper when the code has no case. clone uses
 * the same dispatch, so a copy keeps its subclass. dispose, close and finalize all lead into one
 * guarded release, after which getHandle returns 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native symbol layer handle; createFromHandle wraps it in the class of its layer type.
 */
public class CoreSymbolLayer implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * When this is nonzero at dispose, it is destroyed through JniHelper before the layer handle
     * is released, and then set back to 0.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreSymbolLayer() {
    }

    /**
     * Builds the base wrapper around an existing handle without checking its type. The new
     * wrapper's dispose destroys that handle, so ownership of the release passes to it. A zero
     * handle yields null.
     */
    public static CoreSymbolLayer createCoreSymbolLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSymbolLayer instance = new CoreSymbolLayer();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreSymbolLayer createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // fromValue throws for a code that is not in CoreSymbolLayerType, before any case is
        // tried. SYMBOLLAYER, HATCHFILLSYMBOLLAYER, MATERIALFILLSYMBOLLAYER and UNKNOWN have no
        // case here, so they reach the default base wrapper.
        switch (CoreSymbolLayerType.fromValue(CoreSymbolLayer.nativeGetObjectType(handle))) {
            case PICTUREMARKERSYMBOLLAYER:
                return CorePictureMarkerSymbolLayer.createCorePictureMarkerSymbolLayerFromHandle(handle);
            case VECTORMARKERSYMBOLLAYER:
                return CoreVectorMarkerSymbolLayer.createCoreVectorMarkerSymbolLayerFromHandle(handle);
            case SOLIDSTROKESYMBOLLAYER:
                return CoreSolidStrokeSymbolLayer.createCoreSolidStrokeSymbolLayerFromHandle(handle);
            case SOLIDFILLSYMBOLLAYER:
                return CoreSolidFillSymbolLayer.createCoreSolidFillSymbolLayerFromHandle(handle);
            case PICTUREFILLSYMBOLLAYER:
                return CorePictureFillSymbolLayer.createCorePictureFillSymbolLayerFromHandle(handle);
            case MARKERSYMBOLLAYER:
                return CoreMarkerSymbolLayer.createCoreMarkerSymbolLayerFromHandle(handle);
            case STROKESYMBOLLAYER:
                return CoreStrokeSymbolLayer.createCoreStrokeSymbolLayerFromHandle(handle);
            case FILLSYMBOLLAYER:
                return CoreFillSymbolLayer.createCoreFillSymbolLayerFromHandle(handle);
            default:
                return createCoreSymbolLayerFromHandle(handle);
        }
    }

    public CoreSymbolLayerType getObjectType() {
        return CoreSymbolLayerType.fromValue(nativeGetObjectType(getHandle()));
    }

    @Override
    public CoreSymbolLayer clone() {
        // If the native clone returns handle 0, createFromHandle returns null instead of a
        // wrapper.
        return CoreSymbolLayer.createFromHandle(nativeClone(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet lets only the first call through, even across threads. The flag is set
        // even when the handle is already 0, so such a wrapper never calls nativeDestroy.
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
        // Releases the handle when the object is collected without close. super.finalize still
        // runs if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    static native int nativeGetObjectType(long handle);
    private static native long nativeClone(long handle);
}
