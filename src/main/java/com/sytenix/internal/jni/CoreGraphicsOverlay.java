/*
 * Wraps one native graphics overlay: its graphics collection and selection, display settings such
 * as visibility, opacity, scale range, labels, renderer and rendering mode, scene properties,
 * feature reduction and popup settings. The public constructor allocates a new native overlay,
 * while createCoreGraphicsOverlayFromHandle adopts an existing handle. Each accessor forwards the
 * current handle to a static native method, turning wrapper arguments into handles (0 for null)
 * and returned handles into new wrappers. dispose destroys the native overlay at most once,
 * through close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native graphics overlay handle.
 */
public class CoreGraphicsOverlay implements Closeable, CoreInstanceId, CoreSnapSource, CorePopupSource {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Set by the constructor or the adopting factory and zeroed by dispose. Getters pass whatever
     * it holds, including 0 after disposal.
     */
    protected long mHandle;

    /**
     * Released in dispose, before the native overlay, whenever it is non-zero.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Ensures that only the caller that flips it from false to true destroys anything, even if
     * several threads call dispose.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Handle 0 yields null rather than an empty wrapper.
     */
    public static CoreGraphicsOverlay createCoreGraphicsOverlayFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGraphicsOverlay instance = new CoreGraphicsOverlay();
        // The no-argument constructor has just allocated a native overlay, so that overlay is
        // destroyed here before the adopted handle replaces it.
        if (instance.mHandle != 0) {
            CoreGraphicsOverlay.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreGraphicsOverlay() {
        mHandle = nativeCreate();
    }

    public void clearSelection() {
        nativeClearSelection(getHandle());
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    public CoreFeatureReduction getFeatureReduction() {
        return CoreFeatureReduction.createCoreFeatureReductionFromHandle(nativeGetFeatureReduction(getHandle()));
    }

    public void setFeatureReduction(CoreFeatureReduction value) {
        // A null reduction is passed as handle 0.
        nativeSetFeatureReduction(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreVector getGraphics() {
        // Returns a CoreVector wrapper over the overlay's native graphics collection handle.
        return CoreVector.createCoreVectorFromHandle(nativeGetGraphics(getHandle()));
    }

    public String getId() {
        byte[] bytes = nativeGetId(getHandle());
        // Native returns UTF-8 bytes, so an id such as "é" arrives as the two bytes 0xC3 0xA9 and
        // decodes back to "é"; a null array gives a null id.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setId(String value) {
        // Unlike getId, the setter hands the Java String straight to native rather than encoding
        // bytes here.
        nativeSetId(getHandle(), value);
    }

    public boolean isVisible() {
        return nativeIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetVisible(getHandle(), value);
    }

    public CoreVector getLabelDefinitions() {
        return CoreVector.createCoreVectorFromHandle(nativeGetLabelDefinitions(getHandle()));
    }

    public boolean getLabelsEnabled() {
        return nativeGetLabelsEnabled(getHandle());
    }

    public void setLabelsEnabled(boolean value) {
        nativeSetLabelsEnabled(getHandle(), value);
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public void setMaxScale(double value) {
        // No check against the minimum scale happens here; the value goes to native as given.
        nativeSetMaxScale(getHandle(), value);
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public void setMinScale(double value) {
        nativeSetMinScale(getHandle(), value);
    }

    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    public void setOpacity(float value) {
        // Passed as given; no range check is done in Java.
        nativeSetOpacity(getHandle(), value);
    }

    public CoreRenderer getRenderer() {
        return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
    }

    public void setRenderer(CoreRenderer value) {
        // A null renderer is passed as handle 0.
        nativeSetRenderer(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreGraphicsRenderingMode getRenderingMode() {
        return CoreGraphicsRenderingMode.fromValue(nativeGetRenderingMode(getHandle()));
    }

    public void setRenderingMode(CoreGraphicsRenderingMode value) {
        // Dereferences value to get its int code, so a null mode raises NullPointerException
        // before any native call.
        nativeSetRenderingMode(getHandle(), value.getValue());
    }

    public boolean getScaleSymbols() {
        return nativeGetScaleSymbols(getHandle());
    }

    public void setScaleSymbols(boolean value) {
        nativeSetScaleSymbols(getHandle(), value);
    }

    public CoreLayerSceneProperties getSceneProperties() {
        return CoreLayerSceneProperties.createCoreLayerScenePropertiesFromHandle(nativeGetSceneProperties(getHandle()));
    }

    public void setSceneProperties(CoreLayerSceneProperties value) {
        // A null scene properties object is passed as handle 0.
        nativeSetSceneProperties(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public void selectGraphics(CoreVector graphics) {
        // The graphics are sent as one vector handle, or as 0 when graphics is null.
        nativeSelectGraphics(getHandle(), (graphics != null ? graphics.getHandle() : 0));
    }

    public CoreArray getSelectedGraphics() {
        return CoreArray.createFromHandle(nativeGetSelectedGraphics(getHandle()));
    }

    public void unselectGraphics(CoreVector graphics) {
        // Mirrors selectGraphics: a null vector is sent as handle 0.
        nativeUnselectGraphics(getHandle(), (graphics != null ? graphics.getHandle() : 0));
    }

    /**
     * Lazily cached native instance id; it is volatile so that a value stored by one thread is
     * visible to others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // Asks native only while the cache is null; once a value is stored, every later call
        // returns it directly.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first dispose does anything. The helper is released first, then the native
        // overlay, and mHandle is zeroed so later accessors pass 0.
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
            // Fallback cleanup when close was never called; the atomic flag makes a second dispose
            // a no-op.
            dispose();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeCreate();
    public static native void nativeDestroy(long handle);
    private static native void nativeClearSelection(long handle);
    private static native long nativeGetExtent(long handle);
    private static native long nativeGetFeatureReduction(long handle);
    private static native void nativeSetFeatureReduction(long handle, long value);
    private static native long nativeGetGraphics(long handle);
    private static native byte[] nativeGetId(long handle);
    private static native void nativeSetId(long handle, String value);
    private static native boolean nativeIsVisible(long handle);
    private static native void nativeSetVisible(long handle, boolean value);
    private static native long nativeGetLabelDefinitions(long handle);
    private static native boolean nativeGetLabelsEnabled(long handle);
    private static native void nativeSetLabelsEnabled(long handle, boolean value);
    private static native double nativeGetMaxScale(long handle);
    private static native void nativeSetMaxScale(long handle, double value);
    private static native double nativeGetMinScale(long handle);
    private static native void nativeSetMinScale(long handle, double value);
    private static native float nativeGetOpacity(long handle);
    private static native void nativeSetOpacity(long handle, float value);
    private static native long nativeGetRenderer(long handle);
    private static native void nativeSetRenderer(long handle, long value);
    private static native int nativeGetRenderingMode(long handle);
    private static native void nativeSetRenderingMode(long handle, int value);
    private static native boolean nativeGetScaleSymbols(long handle);
    private static native void nativeSetScaleSymbols(long handle, boolean value);
    private static native long nativeGetSceneProperties(long handle);
    private static native void nativeSetSceneProperties(long handle, long value);
    private static native void nativeSelectGraphics(long handle, long graphics);
    private static native long nativeGetSelectedGraphics(long handle);
    private static native void nativeUnselectGraphics(long handle, long graphics);
    private static native long nativeGetInstanceId(long handle);

    public CorePopupDefinition getPopupDefinition() {
        // Wraps the native popup definition handle through CorePopupDefinition's adopting factory.
        return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
    }

    public void setPopupDefinition(CorePopupDefinition popupDefinition) {
        // A null popup definition is passed as handle 0.
        nativeSetPopupDefinition(getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
    }

    public boolean isPopupEnabled() {
        return nativeGetPopupEnabled(getHandle());
    }

    public void setPopupEnabled(boolean popupEnabled) {
        nativeSetPopupEnabled(getHandle(), popupEnabled);
    }

    private static native long nativeGetPopupDefinition(long handle);

    private static native void nativeSetPopupDefinition(long handle, long popupDefinition);

    private static native boolean nativeGetPopupEnabled(long handle);

    private static native void nativeSetPopupEnabled(long handle, boolean popupEnabled);
}
