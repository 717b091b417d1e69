package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Envelope
import com.sytenix.internal.jni.CoreGeometryEditorElement

/**
 * Sealed: the concrete subclass is chosen by the element factory from the core objectType.
 */
public sealed class GeometryEditorElement(
    internal val coreGeometryEditorElement: CoreGeometryEditorElement
) {
    /**
     * True if the element can be deleted.
     */
    public val canDelete: Boolean
        get() = coreGeometryEditorElement.canDelete

    /**
     * True if the element can be moved.
     */
    public val canMove: Boolean
        get() = coreGeometryEditorElement.canMove

    /**
     * True if the element can be rotated.
     */
    public val canRotate: Boolean
        get() = coreGeometryEditorElement.canRotate

    /**
     * True if the element can be scaled.
     */
    public val canScale: Boolean
        get() = coreGeometryEditorElement.canScale

    /**
     * Filled on the first read of extent; later reads return the cached Envelope.
     */
    private var _extent: Envelope? = null

    /**
     * The min/max X/Y bounding envelope for the element.
     */
    public val extent: Envelope
        get() =
            _extent ?: Envelope.Factory.convertToPublic(coreGeometryEditorElement.extent)!!.also { _extent = it }

    /**
     * Not cached, unlike extent; each read converts the core type again.
     */
    internal val objectType: GeometryEditorElementType
        get() = GeometryEditorElementType.Factory.convertToPublic(coreGeometryEditorElement.objectType)

    /**
     * Uses the type-dispatching factory, since a sealed class cannot be constructed directly.
     */
    internal object Factory : GeometryEditorElementFactory()
}
