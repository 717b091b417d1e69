/*
 * Holds a native closest facility parameters object through a long handle and exposes its settings
 * as Java getters, setters and clear calls, each of which forwards the handle to a static native
 * method. Wrapped objects such as feature tables, query parameters, vectors, spatial references,
 * date-times and travel modes cross the boundary as their own handles, with null sent as 0.
 * Enum-like values cross as ints through getValue and fromValue, and strings come back as UTF-8
 * byte arrays that are decoded here. The instance owns the handle until dispose, close or
 * finalization releases it; the release runs at most once, and mHandle is 0 afterwards.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native closest facility parameters handle.
 */
public class CoreClosestFacilityParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle, read through getHandle by every forwarding method; 0 means no native object,
     * either because none was assigned yet or because dispose already released it.
     */
    protected long mHandle;

    /**
     * This class only ever clears this field, so any non-zero value comes from code that can reach
     * the protected field; dispose releases it before the native object.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so its release steps run at most once, even when close, dispose and the
     * finalizer race on different threads; compareAndSet lets only the first caller through.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Protected; the factory below builds instances and fills mHandle afterwards, so the handle is
     * 0 until then.
     */
    protected CoreClosestFacilityParameters() {
    }

    /**
     * Adopts an existing native handle without any native call, so the returned wrapper becomes
     * responsible for releasing it. A handle of 0 yields null rather than a wrapper around
     * nothing, which lets methods such as clone pass native results straight through.
     */
    public static CoreClosestFacilityParameters createCoreClosestFacilityParametersFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreClosestFacilityParameters instance = new CoreClosestFacilityParameters();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Feature-table form: the table and the query parameters are each passed as a handle, and
     * either one is sent as 0 when null. The same pattern repeats below for incidents and the
     * three barrier kinds.
     */
    public void setFacilitiesWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
        nativeSetFacilitiesWithFeatureTable(getHandle(), (featureTable != null ? featureTable.getHandle() : 0), (queryParameters != null ? queryParameters.getHandle() : 0));
    }

    public void setIncidentsWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
        nativeSetIncidentsWithFeatureTable(getHandle(), (featureTable != null ? featureTable.getHandle() : 0), (queryParameters != null ? queryParameters.getHandle() : 0));
    }

    public void setPointBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
        nativeSetPointBarriersWithFeatureTable(getHandle(), (featureTable != null ? featureTable.getHandle() : 0), (queryParameters != null ? queryParameters.getHandle() : 0));
    }

    public void setPolygonBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
        nativeSetPolygonBarriersWithFeatureTable(getHandle(), (featureTable != null ? featureTable.getHandle() : 0), (queryParameters != null ? queryParameters.getHandle() : 0));
    }

    public void setPolylineBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
        nativeSetPolylineBarriersWithFeatureTable(getHandle(), (featureTable != null ? featureTable.getHandle() : 0), (queryParameters != null ? queryParameters.getHandle() : 0));
    }

    /**
     * Vector form: the whole collection is passed as one handle, 0 for null; the four setters that
     * follow use the same form for incidents and barriers.
     */
    public void setFacilities(CoreVector facilities) {
        nativeSetFacilities(getHandle(), (facilities != null ? facilities.getHandle() : 0));
    }

    public void setIncidents(CoreVector incidents) {
        nativeSetIncidents(getHandle(), (incidents != null ? incidents.getHandle() : 0));
    }

    public void setPointBarriers(CoreVector pointBarriers) {
        nativeSetPointBarriers(getHandle(), (pointBarriers != null ? pointBarriers.getHandle() : 0));
    }

    public void setPolygonBarriers(CoreVector polygonBarriers) {
        nativeSetPolygonBarriers(getHandle(), (polygonBarriers != null ? polygonBarriers.getHandle() : 0));
    }

    public void setPolylineBarriers(CoreVector polylineBarriers) {
        nativeSetPolylineBarriers(getHandle(), (polylineBarriers != null ? polylineBarriers.getHandle() : 0));
    }

    /**
     * Clear calls take only the parameters handle; there is one for each input kind, matching the
     * setters above.
     */
    public void clearFacilities() {
        nativeClearFacilities(getHandle());
    }

    public void clearIncidents() {
        nativeClearIncidents(getHandle());
    }

    public void clearPointBarriers() {
        nativeClearPointBarriers(getHandle());
    }

    public void clearPolygonBarriers() {
        nativeClearPolygonBarriers(getHandle());
    }

    public void clearPolylineBarriers() {
        nativeClearPolylineBarriers(getHandle());
    }

    /**
     * Asks native code for a copy and wraps the handle it returns, so the clone is a separate
     * wrapper that must be disposed on its own; returns null if native code returns 0.
     */
    @Override
    public CoreClosestFacilityParameters clone() {
        return CoreClosestFacilityParameters.createCoreClosestFacilityParametersFromHandle(nativeClone(getHandle()));
    }

    /**
     * Each call builds a new wrapper around the returned handle, or returns null when that handle
     * is 0; the same holds for the other handle-wrapping getters, such as output spatial
     * reference, start time and travel mode.
     */
    public CoreVector getAccumulateAttributeNames() {
        return CoreVector.createCoreVectorFromHandle(nativeGetAccumulateAttributeNames(getHandle()));
    }

    /**
     * Numeric values pass through unchanged in both directions; there is no range check on the
     * Java side.
     */
    public double getDefaultImpedanceCutoff() {
        return nativeGetDefaultImpedanceCutoff(getHandle());
    }

    public void setDefaultImpedanceCutoff(double value) {
        nativeSetDefaultImpedanceCutoff(getHandle(), value);
    }

    public int getDefaultTargetFacilityCount() {
        return nativeGetDefaultTargetFacilityCount(getHandle());
    }

    public void setDefaultTargetFacilityCount(int value) {
        nativeSetDefaultTargetFacilityCount(getHandle(), value);
    }

    /**
     * Enum getters convert the native int with fromValue, and enum setters call getValue on the
     * argument, so a null enum throws NullPointerException before native code is reached.
     */
    public CoreUnitSystem getDirectionsDistanceUnits() {
        return CoreUnitSystem.fromValue(nativeGetDirectionsDistanceUnits(getHandle()));
    }

    public void setDirectionsDistanceUnits(CoreUnitSystem value) {
        nativeSetDirectionsDistanceUnits(getHandle(), value.getValue());
    }

    /**
     * Native code returns UTF-8 bytes; a null array maps to null, and any other array is decoded
     * to a String.
     */
    public String getDirectionsLanguage() {
        byte[] bytes = nativeGetDirectionsLanguage(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * The setter passes the Java String itself, so UTF-8 decoding happens only on the getter path.
     */
    public void setDirectionsLanguage(String value) {
        nativeSetDirectionsLanguage(getHandle(), value);
    }

    public CoreDirectionsStyle getDirectionsStyle() {
        return CoreDirectionsStyle.fromValue(nativeGetDirectionsStyle(getHandle()));
    }

    public void setDirectionsStyle(CoreDirectionsStyle value) {
        nativeSetDirectionsStyle(getHandle(), value.getValue());
    }

    public CoreSpatialReference getOutputSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
    }

    /**
     * A null spatial reference is sent as handle 0, as are null start times and travel modes in
     * the setters below.
     */
    public void setOutputSpatialReference(CoreSpatialReference value) {
        nativeSetOutputSpatialReference(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Boolean flags map directly to native booleans; each returned item has its own getter and
     * setter pair.
     */
    public boolean getReturnDirections() {
        return nativeGetReturnDirections(getHandle());
    }

    public void setReturnDirections(boolean value) {
        nativeSetReturnDirections(getHandle(), value);
    }

    public boolean getReturnPointBarriers() {
        return nativeGetReturnPointBarriers(getHandle());
    }

    public void setReturnPointBarriers(boolean value) {
        nativeSetReturnPointBarriers(getHandle(), value);
    }

    public boolean getReturnPolygonBarriers() {
        return nativeGetReturnPolygonBarriers(getHandle());
    }

    public void setReturnPolygonBarriers(boolean value) {
        nativeSetReturnPolygonBarriers(getHandle(), value);
    }

    public boolean getReturnPolylineBarriers() {
        return nativeGetReturnPolylineBarriers(getHandle());
    }

    public void setReturnPolylineBarriers(boolean value) {
        nativeSetReturnPolylineBarriers(getHandle(), value);
    }

    public boolean getReturnRoutes() {
        return nativeGetReturnRoutes(getHandle());
    }

    public void setReturnRoutes(boolean value) {
        nativeSetReturnRoutes(getHandle(), value);
    }

    public CoreRouteShapeType getRouteShapeType() {
        return CoreRouteShapeType.fromValue(nativeGetRouteShapeType(getHandle()));
    }

    public void setRouteShapeType(CoreRouteShapeType value) {
        nativeSetRouteShapeType(getHandle(), value.getValue());
    }

    /**
     * Looks up the clause by source name, which native code receives as a Java String; the result
     * is decoded from UTF-8, and null is passed through.
     */
    public String getSearchWhereClause(String sourceName) {
        byte[] bytes = nativeGetSearchWhereClause(getHandle(), sourceName);
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Stores a clause keyed by source name; both strings go to native code unchanged.
     */
    public void setSearchWhereClause(String sourceName, String searchWhereClause) {
        nativeSetSearchWhereClause(getHandle(), sourceName, searchWhereClause);
    }

    public CoreDateTime getStartTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
    }

    public void setStartTime(CoreDateTime value) {
        nativeSetStartTime(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreStartTimeUsage getStartTimeUsage() {
        return CoreStartTimeUsage.fromValue(nativeGetStartTimeUsage(getHandle()));
    }

    public void setStartTimeUsage(CoreStartTimeUsage value) {
        nativeSetStartTimeUsage(getHandle(), value.getValue());
    }

    public CoreTravelDirection getTravelDirection() {
        return CoreTravelDirection.fromValue(nativeGetTravelDirection(getHandle()));
    }

    public void setTravelDirection(CoreTravelDirection value) {
        nativeSetTravelDirection(getHandle(), value.getValue());
    }

    public CoreTravelMode getTravelMode() {
        return CoreTravelMode.createCoreTravelModeFromHandle(nativeGetTravelMode(getHandle()));
    }

    public void setTravelMode(CoreTravelMode value) {
        nativeSetTravelMode(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Returns 0 after dispose; the forwarding methods do not check for that and pass 0 on to
     * native code.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Lets try-with-resources release the native object, with the same effect as calling dispose.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * Releases the helper handle, if any, before destroying the native object, then zeroes both
     * fields. If mHandle is already 0, the flag is still set, so later calls do nothing.
     */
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

    /**
     * Acts as a safety net for instances that were never closed: it runs dispose, and the finally
     * block makes sure the superclass finalizer runs even if dispose throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Public while every other native here is private, so it can be called with a handle from
     * outside this class; all the natives are static and take the handle explicitly.
     */
    public static native void nativeDestroy(long handle);
    private static native void nativeSetFacilitiesWithFeatureTable(long handle, long featureTable, long queryParameters);
    private static native void nativeSetIncidentsWithFeatureTable(long handle, long featureTable, long queryParameters);
    private static native void nativeSetPointBarriersWithFeatureTable(long handle, long featureTable, long queryParameters);
    private static native void nativeSetPolygonBarriersWithFeatureTable(long handle, long featureTable, long queryParameters);
    private static native void nativeSetPolylineBarriersWithFeatureTable(long handle, long featureTable, long queryParameters);
    private static native void nativeSetFacilities(long handle, long facilities);
    private static native void nativeSetIncidents(long handle, long incidents);
    private static native void nativeSetPointBarriers(long handle, long pointBarriers);
    private static native void nativeSetPolygonBarriers(long handle, long polygonBarriers);
    private static native void nativeSetPolylineBarriers(long handle, long polylineBarriers);
    private static native void nativeClearFacilities(long handle);
    private static native void nativeClearIncidents(long handle);
    private static native void nativeClearPointBarriers(long handle);
    private static native void nativeClearPolygonBarriers(long handle);
    private static native void nativeClearPolylineBarriers(long handle);
    private static native long nativeClone(long handle);
    private static native long nativeGetAccumulateAttributeNames(long handle);
    private static native double nativeGetDefaultImpedanceCutoff(long handle);
    private static native void nativeSetDefaultImpedanceCutoff(long handle, double value);
    private static native int nativeGetDefaultTargetFacilityCount(long handle);
    private static native void nativeSetDefaultTargetFacilityCount(long handle, int value);
    private static native int nativeGetDirectionsDistanceUnits(long handle);
    private static native void nativeSetDirectionsDistanceUnits(long handle, int value);
    private static native byte[] nativeGetDirectionsLanguage(long handle);
    private static native void nativeSetDirectionsLanguage(long handle, String value);
    private static native int nativeGetDirectionsStyle(long handle);
    private static native void nativeSetDirectionsStyle(long handle, int value);
    private static native long nativeGetOutputSpatialReference(long handle);
    private static native void nativeSetOutputSpatialReference(long handle, long value);
    private static native boolean nativeGetReturnDirections(long handle);
    private static native void nativeSetReturnDirections(long handle, boolean value);
    private static native boolean nativeGetReturnPointBarriers(long handle);
    private static native void nativeSetReturnPointBarriers(long handle, boolean value);
    private static native boolean nativeGetReturnPolygonBarriers(long handle);
    private static native void nativeSetReturnPolygonBarriers(long handle, boolean value);
    private static native boolean nativeGetReturnPolylineBarriers(long handle);
    private static native void nativeSetReturnPolylineBarriers(long handle, boolean value);
    private static native boolean nativeGetReturnRoutes(long handle);
    private static native void nativeSetReturnRoutes(long handle, boolean value);
    private static native int nativeGetRouteShapeType(long handle);
    private static native void nativeSetRouteShapeType(long handle, int value);
    private static native byte[] nativeGetSearchWhereClause(long handle, String sourceName);
    private static native void nativeSetSearchWhereClause(long handle, String sourceName, String searchWhereClause);
    private static native long nativeGetStartTime(long handle);
    private static native void nativeSetStartTime(long handle, long value);
    private static native int nativeGetStartTimeUsage(long handle);
    private static native void nativeSetStartTimeUsage(long handle, int value);
    private static native int nativeGetTravelDirection(long handle);
    private static native void nativeSetTravelDirection(long handle, int value);
    private static native long nativeGetTravelMode(long handle);
    private static native void nativeSetTravelMode(long handle, long value);
}
