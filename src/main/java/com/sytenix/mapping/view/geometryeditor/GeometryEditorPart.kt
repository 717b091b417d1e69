package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Part
import com.sytenix.internal.jni.CoreGeometryEditorPart
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A GeometryEditor element that represents a part of the geometry edited.
 */
public class GeometryEditorPart internal constructor(
    internal val coreGeometryEditorPart: CoreGeometryEditorPart,
) : GeometryEditorElement(coreGeometryEditorPart) {

    /**
     * Filled on first read of part, and reused after that.
     */
    private lateinit var _part: Part

    /**
     * The geometry part of this element, converted on first access and then cached.
     */
    public val part: Part
        get() {
            if (!this::_part.isInitialized) {
                // The !! throws NullPointerException on a null conversion result. Once set, this
                // Part is returned on every later read without re-reading the core part.
                _part = Part.Factory.convertToPublic(coreGeometryEditorPart.part)!!
            }
            return _part
        }

    /**
     * The index of the part.
     */
    public val partIndex: Int
        get() = coreGeometryEditorPart.partIndex.toInt()

    internal object Factory : WrappingFactory<CoreGeometryEditorPart, GeometryEditorPart>(::GeometryEditorPart)
}
