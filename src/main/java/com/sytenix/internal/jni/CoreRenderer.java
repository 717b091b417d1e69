/*
 * Wraps a native renderer and exposes its rotation, scene properties, JSON form and per-item
 * symbol lookup; each getter and setter calls native code on the current handle. createFromHandle
 * asks native code for the renderer type and passes the handle to the matching subclass factory.
 * fromJSON and clone both go through createFromHandle, so their results carry the subclass. Scene
 * properties, dictionaries and symbols returned here are new wrappers built on each call, not
 * cached. The renderer's own handle is released once, through dispose, close or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native renderer handle; createFromHandle wraps it in the class of its renderer type.
 */
public class CoreRenderer implements Closeable, CoreJSONSerializable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreRenderer() {
    }

    /**
     * Wraps the handle as the base class with no type check; createFromHandle is the path that
     * picks a subclass.
     */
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
        // For example, a native type value of 3 maps to SIMPLERENDERER, and the handle goes to the
        // simple renderer factory. A value with no enum constant makes fromValue throw
        // UnsupportedOperationException before the switch is reached.
        switch (CoreRendererType.fromValue(CoreRenderer.nativeGetObjectType(handle))) {
            case CLASSBREAKSRENDERER:
                return CoreClassBreaksRenderer.createCoreClassBreaksRendererFromHandle(handle);
            case DICTIONARYRENDERER:
                return CoreDictionaryRenderer.createCoreDictionaryRendererFromHandle(handle);
            case HEATMAPRENDERER:
                return CoreHeatmapRenderer.createCoreHeatmapRendererFromHandle(handle);
            case SIMPLERENDERER:
                return CoreSimpleRenderer.createCoreSimpleRendererFromHandle(handle);
            case UNIQUEVALUERENDERER:
                return CoreUniqueValueRenderer.createCoreUniqueValueRendererFromHandle(handle);
            case UNSUPPORTEDRENDERER:
                return CoreUnsupportedRenderer.createCoreUnsupportedRendererFromHandle(handle);
            default:
                return createCoreRendererFromHandle(handle);
        }
    }

    public CoreRendererType getObjectType() {
        // fromValue throws UnsupportedOperationException for a type value the enum does not list.
        return CoreRendererType.fromValue(nativeGetObjectType(getHandle()));
    }

    public long getHash() {
        return nativeGetHash(getHandle());
    }

    public String getRotationExpression() {
        byte[] bytes = nativeGetRotationExpression(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setRotationExpression(String value) {
        // The setter sends a Java string to native code, while the getter decodes UTF-8 bytes.
        nativeSetRotationExpression(getHandle(), value);
    }

    public CoreRotationType getRotationType() {
        return CoreRotationType.fromValue(nativeGetRotationType(getHandle()));
    }

    public void setRotationType(CoreRotationType value) {
        // value must not be null, because getValue is called on it.
        nativeSetRotationType(getHandle(), value.getValue());
    }

    public CoreRendererSceneProperties getSceneProperties() {
        // If native code returns handle 0, the result is null.
        return CoreRendererSceneProperties.createCoreRendererScenePropertiesFromHandle(nativeGetSceneProperties(getHandle()));
    }

    public void setSceneProperties(CoreRendererSceneProperties value) {
        // A null value is passed to native code as handle 0.
        nativeSetSceneProperties(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getSymbolForDynamicEntityObservationWithAttributeOverrides(CoreDynamicEntityObservation dynamicEntityObservation, boolean applyAttributeOverrides) {
        // A null observation is sent as handle 0. The returned handle goes through
        // CoreSymbol.createFromHandle, so 0 gives null, and applyAttributeOverrides is passed
        // through unchanged.
        return CoreSymbol.createFromHandle(nativeGetSymbolForDynamicEntityObservationWithAttributeOverrides(getHandle(), (dynamicEntityObservation != null ? dynamicEntityObservation.getHandle() : 0), applyAttributeOverrides));
    }

    public CoreSymbol getSymbolForDynamicEntityWithAttributeOverrides(CoreDynamicEntity dynamicEntity, boolean applyAttributeOverrides) {
        // Follows the observation lookup above, with a null dynamic entity sent as handle 0.
        return CoreSymbol.createFromHandle(nativeGetSymbolForDynamicEntityWithAttributeOverrides(getHandle(), (dynamicEntity != null ? dynamicEntity.getHandle() : 0), applyAttributeOverrides));
    }

    public CoreSymbol getSymbolForFeatureWithAttributeOverrides(CoreFeature feature, boolean applyAttributeOverrides) {
        // Follows the observation lookup above, with a null feature sent as handle 0.
        return CoreSymbol.createFromHandle(nativeGetSymbolForFeatureWithAttributeOverrides(getHandle(), (feature != null ? feature.getHandle() : 0), applyAttributeOverrides));
    }

    public CoreSymbol getSymbolForGraphicWithAttributeOverrides(CoreGraphic graphic, boolean applyAttributeOverrides) {
        // Follows the observation lookup above, with a null graphic sent as handle 0.
        return CoreSymbol.createFromHandle(nativeGetSymbolForGraphicWithAttributeOverrides(getHandle(), (graphic != null ? graphic.getHandle() : 0), applyAttributeOverrides));
    }

    /**
     * Holds the instance id after its first fetch; volatile lets other threads see the cached
     * value once it is written.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Two threads that arrive before the first write may both call native code, and each
        // stores the result it got.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public static CoreRenderer fromJSON(String json) {
        // Native code builds the renderer and createFromHandle picks the subclass; a handle of 0
        // gives null.
        return CoreRenderer.createFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        // Each call wraps the handle that native code returns in a new CoreDictionary object; 0
        // gives null.
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    @Override
    public CoreRenderer clone() {
        // Does not call super.clone. Native code makes the copy, and createFromHandle gives it the
        // right subclass.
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
        // The same once-only release as in the other wrappers: the flag is set before the handle
        // check, and the helper is freed before the handle.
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
     * Not private, because createFromHandle calls it on a raw handle before any wrapper exists.
     */
    static native int nativeGetObjectType(long handle);
    private static native long nativeGetHash(long handle);
    private static native byte[] nativeGetRotationExpression(long handle);
    private static native void nativeSetRotationExpression(long handle, String value);
    private static native int nativeGetRotationType(long handle);
    private static native void nativeSetRotationType(long handle, int value);
    private static native long nativeGetSceneProperties(long handle);
    private static native void nativeSetSceneProperties(long handle, long value);
    private static native long nativeGetSymbolForDynamicEntityObservationWithAttributeOverrides(long handle, long dynamicEntityObservation, boolean applyAttributeOverrides);
    private static native long nativeGetSymbolForDynamicEntityWithAttributeOverrides(long handle, long dynamicEntity, boolean applyAttributeOverrides);
    private static native long nativeGetSymbolForFeatureWithAttributeOverrides(long handle, long feature, boolean applyAttributeOverrides);
    private static native long nativeGetSymbolForGraphicWithAttributeOverrides(long handle, long graphic, boolean applyAttributeOverrides);
    private static native long nativeGetInstanceId(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native long nativeClone(long handle);
}
