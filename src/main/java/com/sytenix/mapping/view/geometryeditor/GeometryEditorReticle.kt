package com.sytenix.mapping.view.geometryeditor

import android.graphics.drawable.BitmapDrawable

import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreGeometryEditorReticle
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An element that represents the reticle for reticle-based editing.
 */
public class GeometryEditorReticle internal constructor(
    internal val coreGeometryEditorReticle: CoreGeometryEditorReticle,
) {

    private lateinit var _image: BitmapDrawable

    /** The reticle height, or null when it is zero.
     */
    public val height: Float?
        get() {
            val coreHeight = coreGeometryEditorReticle.height
            // A zero size reads as null, so an explicit 0f cannot be told apart from an unset
            // size. For example, 0f reads as null and 32f reads as 32f.
            return if (coreHeight == 0f) null else coreHeight
        }

    /**
     * The image used by the reticle for reticle-based editing, converted on first access and then cached.
     */
    public val image: BitmapDrawable
        get() {
            if (!this::_image.isInitialized) {
                // Converted once and cached. A later setImage replaces the cached drawable.
                _image = coreGeometryEditorReticle.image.getBitmapDrawable()!!
            }
            return _image
        }

    /** The reticle width, or null when it is zero.
     */
    public val width: Float?
        get() {
            val coreWidth = coreGeometryEditorReticle.width
            // As with height, a core width of 0f is reported as null.
            return if (coreWidth == 0f) null else coreWidth
        }

    /** Creates a [GeometryEditorReticle].
     */
    public constructor() : this(CoreGeometryEditorReticle())

    /**
     * Sets the reticle `image`.
     *
     * The image that is used as the reticle for reticle-based editing.
     *
     * @param image the image
     */
    public fun setImage(image: BitmapDrawable) {
        // The drawable is converted to a core image on every call. Width and height are not passed
        // here.
        coreGeometryEditorReticle.setImage(image.getCoreImage())
        _image = image
    }

    /**
     * Sets the reticle `image`, `width`, and `height`.
     *
     * The image that is used as the reticle for reticle-based editing.
     *
     * @param image the image
     * @param width width
     * @param height height
     */
    public fun setImage(image: BitmapDrawable, width: Float, height: Float) {
        coreGeometryEditorReticle.setImageWithSize(image.getCoreImage(), width, height)
        _image = image
    }

    internal object Factory : WrappingFactory<CoreGeometryEditorReticle, GeometryEditorReticle>(::GeometryEditorReticle)
}
