/*
 * Wraps a native feature layer built from a feature table, or from an item plus a layer ID, and
 * exposes its selection, visibility, rendering, labeling, time, floor, popup and JSON settings.
 * Almost every method forwards getHandle() to one static native method. Along the way it turns
 * Java wrappers into handles (null becomes 0) and enums into ints, and turns returned handles or
 * UTF-8 bytes back into wrappers or strings. The only Java-side state is the full-time-extent
 * callback: a native registration handle plus a weak reference to the listener, which dispose
 * removes before the base class disposes.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreFeatureLayer extends CoreLayer implements CoreJSONSerializable, CoreTimeAware, CoreFeatureFormSource, CoreSnapSource, CoreFloorAware, CorePopupSource {
    /**
     * Used by the handle factory; leaves the handle for the factory to assign.
     */
    protected CoreFeatureLayer() {
    }

    /**
     * Adopts the handle without creating a native object; handle 0 gives null so callers can test
     * the result.
     */
    public static CoreFeatureLayer createCoreFeatureLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeatureLayer instance = new CoreFeatureLayer();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null table is passed as handle 0, and the native result becomes this layer's handle.
     */
    public CoreFeatureLayer(CoreFeatureTable featureTable) {
        mHandle = nativeCreateWithFeatureTable((featureTable != null ? featureTable.getHandle() : 0));
    }

    /**
     * layerId is forwarded unchanged, alongside the item's handle or 0 when item is null.
     */
    public CoreFeatureLayer(CoreItem item, long layerId) {
        mHandle = nativeCreateWithItemLayerId((item != null ? item.getHandle() : 0), layerId);
    }

    /**
     * Acts only on the native selection; this class keeps no record of what is selected.
     */
    public void clearSelection() {
        nativeClearSelection(getHandle());
    }

    public String getDefinitionExpression() {
        // Native code hands back UTF-8 bytes; null bytes map to null, not to an empty string.
        byte[] bytes = nativeGetDefinitionExpression(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDefinitionExpression(String value) {
        // The String goes to native code directly rather than as encoded bytes, unlike the
        // getter's byte path.
        nativeSetDefinitionExpression(getHandle(), value);
    }

    public CoreDisplayFilterDefinition getDisplayFilterDefinition() {
        return CoreDisplayFilterDefinition.createCoreDisplayFilterDefinitionFromHandle(nativeGetDisplayFilterDefinition(getHandle()));
    }

    public void setDisplayFilterDefinition(CoreDisplayFilterDefinition value) {
        // Passing null sends handle 0 to native code; the same null-to-0 rule holds for every
        // wrapper argument below.
        nativeSetDisplayFilterDefinition(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreFeatureFormDefinition getFeatureFormDefinition() {
        return CoreFeatureFormDefinition.createCoreFeatureFormDefinitionFromHandle(nativeGetFeatureFormDefinition(getHandle()));
    }

    public CoreFeatureReduction getFeatureReduction() {
        return CoreFeatureReduction.createCoreFeatureReductionFromHandle(nativeGetFeatureReduction(getHandle()));
    }

    public void setFeatureReduction(CoreFeatureReduction value) {
        nativeSetFeatureReduction(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreFeatureTable getFeatureTable() {
        return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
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

    public CoreRenderer getRenderer() {
        return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
    }

    public void setRenderer(CoreRenderer value) {
        nativeSetRenderer(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreFeatureRenderingMode getRenderingMode() {
        return CoreFeatureRenderingMode.fromValue(nativeGetRenderingMode(getHandle()));
    }

    public void setRenderingMode(CoreFeatureRenderingMode value) {
        // value must not be null: getValue is called on it before the native call, so null throws
        // NullPointerException.
        nativeSetRenderingMode(getHandle(), value.getValue());
    }

    public void resetFeaturesVisible() {
        nativeResetFeaturesVisible(getHandle());
    }

    public void resetRenderer() {
        nativeResetRenderer(getHandle());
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
        nativeSetSceneProperties(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public void selectFeature(CoreFeature feature) {
        nativeSelectFeature(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    public void selectFeatures(CoreVector features) {
        // The vector's handle goes out in a single native call, so the whole batch is selected
        // together rather than feature by feature.
        nativeSelectFeatures(getHandle(), (features != null ? features.getHandle() : 0));
    }

    /**
     * Both arguments are converted before the native call: null parameters become 0, but a null
     * mode throws NullPointerException. The selection work comes back as a CoreTask wrapper.
     */
    public CoreTask selectFeaturesWithQuery(CoreQueryParameters parameters, CoreSelectionMode mode) {
        return CoreTask.createCoreTaskFromHandle(nativeSelectFeaturesWithQuery(getHandle(), (parameters != null ? parameters.getHandle() : 0), mode.getValue()));
    }

    /**
     * Selected features come back as a CoreTask rather than as a collection, so the caller obtains
     * them from that task.
     */
    public CoreTask getSelectedFeatures() {
        return CoreTask.createCoreTaskFromHandle(nativeGetSelectedFeatures(getHandle()));
    }

    public void setFeatureVisible(CoreFeature feature, boolean visible) {
        nativeSetFeatureVisible(getHandle(), (feature != null ? feature.getHandle() : 0), visible);
    }

    public void setFeaturesVisible(CoreVector features, boolean visible) {
        // features is a CoreVector sent as one handle, so the whole batch is shown or hidden in
        // one native call.
        nativeSetFeaturesVisible(getHandle(), (features != null ? features.getHandle() : 0), visible);
    }

    public CoreFeatureTilingMode getTilingMode() {
        return CoreFeatureTilingMode.fromValue(nativeGetTilingMode(getHandle()));
    }

    public void setTilingMode(CoreFeatureTilingMode value) {
        // As with rendering mode, a null tiling mode fails on getValue before reaching native
        // code.
        nativeSetTilingMode(getHandle(), value.getValue());
    }

    /**
     * Unselecting, like selecting, passes null as handle 0 and leaves the outcome to native code.
     */
    public void unselectFeature(CoreFeature feature) {
        nativeUnselectFeature(getHandle(), (feature != null ? feature.getHandle() : 0));
    }

    public void unselectFeatures(CoreVector features) {
        nativeUnselectFeatures(getHandle(), (features != null ? features.getHandle() : 0));
    }

    /**
     * Static: builds a new layer from JSON text without an existing instance; a zero native result
     * gives null.
     */
    public static CoreFeatureLayer fromJSON(String json) {
        return CoreFeatureLayer.createCoreFeatureLayerFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // The serialized JSON arrives as UTF-8 bytes and is decoded here; null bytes give null.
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

    public CoreTimeExtent getFullTimeExtent() {
        return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetFullTimeExtent(getHandle()));
    }

    public boolean getSupportsTimeFiltering() {
        return nativeGetSupportsTimeFiltering(getHandle());
    }

    public CoreTimeValue getTimeInterval() {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeInterval(getHandle()));
    }

    public CoreTimeValue getTimeOffset() {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeOffset(getHandle()));
    }

    public void setTimeOffset(CoreTimeValue value) {
        nativeSetTimeOffset(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean isTimeFilteringEnabled() {
        return nativeIsTimeFilteringEnabled(getHandle());
    }

    public void setTimeFilteringEnabled(boolean value) {
        nativeSetTimeFilteringEnabled(getHandle(), value);
    }

    /**
     * Native handle of the current full-time-extent registration; 0 means none is registered,
     * which is the test disposeFullTimeExtentChangedCallback uses.
     */
    private long mFullTimeExtentChangedCallbackHandle;
    /**
     * Held weakly, so the layer does not keep the listener alive; a caller that drops its own
     * reference stops receiving events once the listener is collected.
     */
    private WeakReference<CoreFullTimeExtentChangedCallbackListener> mFullTimeExtentChangedCallbackListener;

    public void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener listener) {
        // Any earlier registration is removed first, so at most one callback is registered per
        // layer, and passing null only unregisters.
        disposeFullTimeExtentChangedCallback();
        if (listener != null) {
            mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
            // The helper that lets native code refer back to this object is created the first time
            // it is needed and reused by later registrations.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // The returned handle is stored so this registration can be destroyed later.
            mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeFullTimeExtentChangedCallback() {
        // Does nothing when no callback is registered; otherwise it unregisters and clears both
        // the handle and the listener reference.
        if (mFullTimeExtentChangedCallbackHandle != 0) {
            nativeDestroyFeatureLayerFullTimeExtentChangedCallback(getHandle(), mFullTimeExtentChangedCallbackHandle);
            mFullTimeExtentChangedCallbackHandle = 0;
            mFullTimeExtentChangedCallbackListener = null;
        }
    }

    public void onFullTimeExtentChanged() {
        // Resolves the weak reference on each event; if no listener was set or it has been
        // collected, the event is dropped quietly.
        CoreFullTimeExtentChangedCallbackListener listener = mFullTimeExtentChangedCallbackListener != null ? mFullTimeExtentChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.fullTimeExtentChanged();
        }
    }

    @Override
    public void dispose() {
        // The callback is unregistered first, while getHandle still gives the layer handle it was
        // registered on; super.dispose then runs the base disposal.
        disposeFullTimeExtentChangedCallback();
        super.dispose();
    }

    public CoreLayerFloorDefinition getFloorDefinition() {
        // Floor settings follow the same pattern of wrapper in and handle out; a null definition
        // is sent as 0.
        return CoreLayerFloorDefinition.createCoreLayerFloorDefinitionFromHandle(nativeGetFloorDefinition(getHandle()));
    }

    public void setFloorDefinition(CoreLayerFloorDefinition value) {
        nativeSetFloorDefinition(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Native entry points. Apart from the two creators and nativeFromJSON, each takes the layer
     * handle first. Wrappers are passed as long handles and enums as int; strings go in as String
     * and come out as UTF-8 bytes.
     */
    private static native long nativeCreateWithFeatureTable(long featureTable);
    private static native long nativeCreateWithItemLayerId(long item, long layerId);
    private static native void nativeClearSelection(long handle);
    private static native byte[] nativeGetDefinitionExpression(long handle);
    private static native void nativeSetDefinitionExpression(long handle, String value);
    private static native long nativeGetDisplayFilterDefinition(long handle);
    private static native void nativeSetDisplayFilterDefinition(long handle, long value);
    private static native long nativeGetFeatureFormDefinition(long handle);
    private static native long nativeGetFeatureReduction(long handle);
    private static native void nativeSetFeatureReduction(long handle, long value);
    private static native long nativeGetFeatureTable(long handle);
    private static native long nativeGetLabelDefinitions(long handle);
    private static native boolean nativeGetLabelsEnabled(long handle);
    private static native void nativeSetLabelsEnabled(long handle, boolean value);
    private static native long nativeGetRenderer(long handle);
    private static native void nativeSetRenderer(long handle, long value);
    private static native int nativeGetRenderingMode(long handle);
    private static native void nativeSetRenderingMode(long handle, int value);
    private static native void nativeResetFeaturesVisible(long handle);
    private static native void nativeResetRenderer(long handle);
    private static native boolean nativeGetScaleSymbols(long handle);
    private static native void nativeSetScaleSymbols(long handle, boolean value);
    private static native long nativeGetSceneProperties(long handle);
    private static native void nativeSetSceneProperties(long handle, long value);
    private static native void nativeSelectFeature(long handle, long feature);
    private static native void nativeSelectFeatures(long handle, long features);
    private static native long nativeSelectFeaturesWithQuery(long handle, long parameters, int mode);
    private static native long nativeGetSelectedFeatures(long handle);
    private static native void nativeSetFeatureVisible(long handle, long feature, boolean visible);
    private static native void nativeSetFeaturesVisible(long handle, long features, boolean visible);
    private static native int nativeGetTilingMode(long handle);
    private static native void nativeSetTilingMode(long handle, int value);
    private static native void nativeUnselectFeature(long handle, long feature);
    private static native void nativeUnselectFeatures(long handle, long features);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native long nativeGetFullTimeExtent(long handle);
    private static native boolean nativeGetSupportsTimeFiltering(long handle);
    private static native long nativeGetTimeInterval(long handle);
    private static native long nativeGetTimeOffset(long handle);
    private static native void nativeSetTimeOffset(long handle, long value);
    private static native boolean nativeIsTimeFilteringEnabled(long handle);
    private static native void nativeSetTimeFilteringEnabled(long handle, boolean value);
    /**
     * Registers with the helper handle rather than with this object, and returns the registration
     * handle that the destroy call below needs.
     */
    private static native long nativeSetFullTimeExtentChangedCallback(long handle, long helper);
    private static native void nativeDestroyFeatureLayerFullTimeExtentChangedCallback(long handle, long callbackHandle);
    private static native long nativeGetFloorDefinition(long handle);
    private static native void nativeSetFloorDefinition(long handle, long value);

    public CorePopupDefinition getPopupDefinition() {
        return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
    }

    public void setPopupDefinition(CorePopupDefinition popupDefinition) {
        nativeSetPopupDefinition(getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
    }

    public boolean isPopupEnabled() {
        return nativeGetPopupEnabled(getHandle());
    }

    public void setPopupEnabled(boolean popupEnabled) {
        // popupEnabled is forwarded as given; this class keeps no copy of it.
        nativeSetPopupEnabled(getHandle(), popupEnabled);
    }

    private static native long nativeGetPopupDefinition(long handle);

    private static native void nativeSetPopupDefinition(long handle, long popupDefinition);

    private static native boolean nativeGetPopupEnabled(long handle);

    private static native void nativeSetPopupEnabled(long handle, boolean popupEnabled);
}
