/*
 * Wraps a native symbol handle and exposes its type, hash, swatch rendering, JSON round-tripping,
 * instance id and cloning. Handles become Java objects through createFromHandle, which reads the
 * native type code and passes the handle to the matching subclass factory, so fromJSON and clone
 * both return the most specific wrapper. Optional object arguments are sent as handle 0 when they
 * are null. dispose, also reached from close and finalize, releases the weak global reference
 * helper and then the native symbol, at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native symbol handle; createFromHandle wraps it in the class of its symbol type.
 */
public class CoreSymbol implements Closeable, CoreJSONSerializable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreSymbol() {
    }

    /**
     * Builds a plain CoreSymbol whatever the native type is. createFromHandle falls back to it for
     * types without a dedicated wrapper.
     */
    public static CoreSymbol createCoreSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSymbol instance = new CoreSymbol();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Dispatches on the type code read directly from the handle; for example, a handle whose type
     * is TEXTSYMBOL comes back as a CoreTextSymbol. Zero yields null before any native call.
     */
    public static CoreSymbol createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreSymbolType.fromValue(CoreSymbol.nativeGetObjectType(handle))) {
            case SIMPLELINESYMBOL:
                return CoreSimpleLineSymbol.createCoreSimpleLineSymbolFromHandle(handle);
            case SIMPLEMARKERSYMBOL:
                return CoreSimpleMarkerSymbol.createCoreSimpleMarkerSymbolFromHandle(handle);
            case SIMPLEFILLSYMBOL:
                return CoreSimpleFillSymbol.createCoreSimpleFillSymbolFromHandle(handle);
            case PICTUREMARKERSYMBOL:
                return CorePictureMarkerSymbol.createCorePictureMarkerSymbolFromHandle(handle);
            case COMPOSITESYMBOL:
                return CoreCompositeSymbol.createCoreCompositeSymbolFromHandle(handle);
            case PICTUREFILLSYMBOL:
                return CorePictureFillSymbol.createCorePictureFillSymbolFromHandle(handle);
            case TEXTSYMBOL:
                return CoreTextSymbol.createCoreTextSymbolFromHandle(handle);
            case SIMPLEMARKERSCENESYMBOL:
                return CoreSimpleMarkerSceneSymbol.createCoreSimpleMarkerSceneSymbolFromHandle(handle);
            case MODELSCENESYMBOL:
                return CoreModelSceneSymbol.createCoreModelSceneSymbolFromHandle(handle);
            case MULTILAYERPOLYLINESYMBOL:
                return CoreMultilayerPolylineSymbol.createCoreMultilayerPolylineSymbolFromHandle(handle);
            case MULTILAYERPOLYGONSYMBOL:
                return CoreMultilayerPolygonSymbol.createCoreMultilayerPolygonSymbolFromHandle(handle);
            case MULTILAYERPOINTSYMBOL:
                return CoreMultilayerPointSymbol.createCoreMultilayerPointSymbolFromHandle(handle);
            // Types not listed above are still wrapped, as a base CoreSymbol.
            default:
                return createCoreSymbolFromHandle(handle);
        }
    }

    public CoreSymbolType getObjectType() {
        return CoreSymbolType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHash() {
        return nativeGetHash(getHandle());
    }

    public CoreTask createSwatchAsync(CoreColor backgroundColor, float screenScale) {
        // A null background color is passed as handle 0, and the returned native task handle is
        // wrapped through CoreTask's factory.
        return CoreTask.createCoreTaskFromHandle(nativeCreateSwatchAsync(getHandle(), (backgroundColor != null ? backgroundColor.getHandle() : 0), screenScale));
    }

    public CoreTask createSwatchWithImageSizeAsync(float width, float height, float screenScale, CoreColor backgroundColor) {
        // Width, height and screen scale pass through unchanged. Here the background color is the
        // last argument, and null sends 0.
        return CoreTask.createCoreTaskFromHandle(nativeCreateSwatchWithImageSizeAsync(getHandle(), width, height, screenScale, (backgroundColor != null ? backgroundColor.getHandle() : 0)));
    }

    public CoreTask createSwatchWithGeometryAsync(float width, float height, float screenScale, CoreColor backgroundColor, CoreGeometry geometry) {
        // Both optional arguments, background color and geometry, become 0 when they are null.
        return CoreTask.createCoreTaskFromHandle(nativeCreateSwatchWithGeometryAsync(getHandle(), width, height, screenScale, (backgroundColor != null ? backgroundColor.getHandle() : 0), (geometry != null ? geometry.getHandle() : 0)));
    }

    public static CoreSymbol fromJSON(String json) {
        // The parsed handle goes through createFromHandle, so the result is the subclass for its
        // native type, or null if native code returns 0.
        return CoreSymbol.createFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // Native code returns UTF-8 bytes; a null array stays null.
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

    /**
     * Lazily filled cache of the native instance id. It is volatile, so a value stored by one
     * thread is seen by the others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Threads that arrive before the cache is filled may each query native code and store what
        // they got. Later calls return the cached value.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    @Override
    public CoreSymbol clone() {
        // Native code produces a new handle, which createFromHandle wraps according to its type.
        // The copy owns that handle and is disposed separately from this symbol.
        return CoreSymbol.createFromHandle(nativeClone(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller gets past compareAndSet. The helper is released before the native
        // symbol, and both fields end at zero.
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
    /**
     * Static with package access, so createFromHandle can read the type of a raw handle before any
     * wrapper exists.
     */
    static native int nativeGetObjectType(long handle);
    private static native long nativeGetHash(long handle);
    private static native long nativeCreateSwatchAsync(long handle, long backgroundColor, float screenScale);
    private static native long nativeCreateSwatchWithImageSizeAsync(long handle, float width, float height, float screenScale, long backgroundColor);
    private static native long nativeCreateSwatchWithGeometryAsync(long handle, float width, float height, float screenScale, long backgroundColor, long geometry);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native long nativeGetInstanceId(long handle);
    private static native long nativeClone(long handle);
}
