package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreGeometryEditorGeometry
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A GeometryEditor element that represents the geometry edited.
 */
public class GeometryEditorGeometry internal constructor(
    internal val coreGeometryEditorGeometry: CoreGeometryEditorGeometry,
) : GeometryEditorElement(coreGeometryEditorGeometry) {

    /**
     * Filled on first read of geometry. The isInitialized check is the only guard, so the
     * conversion runs once per wrapper.
     */
    private lateinit var _geometry: Geometry

    /**
     * The geometry of this element, converted on first access and then cached.
     */
    public val geometry: Geometry
        get() {
            if (!this::_geometry.isInitialized) {
                // The !! turns a null conversion result into a NullPointerException instead of
                // caching it. Later reads return this cached object and never re-query the core
                // geometry.
                _geometry = Geometry.Factory.convertToPublic(coreGeometryEditorGeometry.geometry)!!
            }
            return _geometry
        }

    internal object Factory : WrappingFactory<CoreGeometryEditorGeometry, GeometryEditorGeometry>(::GeometryEditorGeometry)
}
