/*
 * Base of the sealed set of editor tools, holding the core tool that each subclass wraps. The
 * style property converts the core tool's style only on the first read and keeps it; assigning a
 * style stores it and passes its core object to the core tool.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorTool

/**
 * The abstract base class for all geometry editor tools.
 */
public sealed class GeometryEditorTool(internal val coreGeometryEditorTool: CoreGeometryEditorTool) {

    internal object Factory : GeometryEditorToolFactory()

    internal val objectType: GeometryEditorToolType
        get() = GeometryEditorToolType.Factory.convertToPublic(coreGeometryEditorTool.objectType)

    /** A structure of styling properties for the geometry editor. */
    public var style: GeometryEditorStyle
        get() {
            if (!this::_style.isInitialized) {
                // The !! throws if the conversion returns null.
                _style = GeometryEditorStyle.Factory.convertToPublic(coreGeometryEditorTool.getStyle())!!
            }
            return _style
        }
        set(value) {
            _style = value
            coreGeometryEditorTool.setStyle(value.coreGeometryEditorStyle)
        }
    private lateinit var _style: GeometryEditorStyle
}
