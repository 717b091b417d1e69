package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreVertexTool
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Wraps a core vertex tool; the no-argument constructor below creates a fresh core tool to wrap.
 */
public class VertexTool(internal val coreVertexTool: CoreVertexTool) :
    GeometryEditorTool(coreVertexTool) {
    public constructor() : this(CoreVertexTool())

    private var _configuration: InteractionConfiguration? = null

    /**
     * How the user can interact with the geometry while this tool is in use.
     */
    public var configuration: InteractionConfiguration
        get() = _configuration ?: InteractionConfiguration.Factory.convertToPublic(
            coreVertexTool.configuration
        )!!.also {
            _configuration = it
        }
        set(value) {
            _configuration = value
            coreVertexTool.configuration = value.coreInteractionConfiguration
        }

    internal object Factory : WrappingFactory<CoreVertexTool, VertexTool>(::VertexTool)
}
