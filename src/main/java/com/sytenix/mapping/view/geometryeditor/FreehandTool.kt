/*
 * Wraps a core freehand tool as a geometry editor tool and exposes its interaction configuration
 * through a cached public wrapper.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreFreehandTool
import com.sytenix.internal.wrapping.WrappingFactory

public class FreehandTool(internal val coreFreehandTool: CoreFreehandTool) :
    GeometryEditorTool(coreFreehandTool) {
    public constructor() : this(CoreFreehandTool())

    private var _configuration: InteractionConfiguration? = null

    public var configuration: InteractionConfiguration
        get() =
            _configuration ?: InteractionConfiguration.Factory.convertToPublic(coreFreehandTool.configuration)!!.also {
                _configuration = it
            }
        set(value) {
            _configuration = value
            coreFreehandTool.configuration = value.coreInteractionConfiguration
        }

    internal object Factory : WrappingFactory<CoreFreehandTool, FreehandTool>(::FreehandTool)
}
