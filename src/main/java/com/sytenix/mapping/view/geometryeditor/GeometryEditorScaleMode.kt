package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorScaleMode

/**
 * The [GeometryEditorScaleMode] defines how a geometry is scaled.
 */
public sealed class GeometryEditorScaleMode(
    internal val coreGeometryEditorScaleMode: CoreGeometryEditorScaleMode
) {

    /**
     * You can scale the geometry in the x and y directions. This scale mode
     * may change the aspect ratio of the geometry.
     */
    public object Stretch : GeometryEditorScaleMode(CoreGeometryEditorScaleMode.STRETCH)

    /**
     * You can scale the geometry while maintaining its original aspect ratio.
     */
    public object Uniform : GeometryEditorScaleMode(CoreGeometryEditorScaleMode.UNIFORM)

    /**
     * Only STRETCH and UNIFORM are accepted. Any other core value throws IllegalArgumentException,
     * so a new core scale mode needs a branch here before it can be read.
     */
    internal object Factory {

        @Suppress("KDocMissingDocumentation")
        fun convertToPublic(coreGeometryEditorScaleMode: CoreGeometryEditorScaleMode): GeometryEditorScaleMode =
            when (coreGeometryEditorScaleMode) {
                CoreGeometryEditorScaleMode.STRETCH -> Stretch
                CoreGeometryEditorScaleMode.UNIFORM -> Uniform

                else -> throw IllegalArgumentException("Could not convert internal CoreGeometryEditorScaleMode enum value to public type.")
            }
    }
}
