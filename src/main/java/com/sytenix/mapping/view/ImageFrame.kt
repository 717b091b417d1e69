package com.sytenix.mapping.view

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Polygon
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreImageFrame
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An image and its corresponding extent or quadrilateral on the display for use with an
 * ImageOverlay.
 */
public class ImageFrame
/**
 * Loading state and load calls are delegated to the core image frame.
 */
internal constructor(internal val coreImageFrame: CoreImageFrame) : Loadable by LoadableImplWithCore(coreImageFrame) {

    public companion object {
        /**
         * Creates an ImageFrame from an image and extent. Use this when you have an
         * in-memory image and extent.
         */
        public fun createWithImageAndExtent(image: BitmapDrawable, extent: Envelope): ImageFrame {
            // The caller's image and extent are stored in the caches, so the getters return those
            // same instances instead of converting back from core.
            return ImageFrame(CoreImageFrame(image.getCoreImage(), extent.coreEnvelope)).apply {
                _image = image
                _extent = extent
            }
        }

        /**
         * Creates an ImageFrame from an image and quadrilateral. Use this when you have
         * an in-memory image and quadrilateral.
         */
        public fun createWithImageAndQuadrilateral(image: BitmapDrawable, quadrilateral: Polygon): ImageFrame {
            // Only the quadrilateral is stored here. The extent getter still falls back to asking
            // core.
            return ImageFrame(CoreImageFrame(image.getCoreImage(), quadrilateral.corePolygon)).apply {
                _image = image
                _quadrilateral = quadrilateral
            }
        }
    }

    public object Factory : WrappingFactory<CoreImageFrame, ImageFrame>(::ImageFrame)

    /**
     * Constructs an ImageFrame from an image URI.
     *
     * @param uri the URI of the image frame.
     */
    public constructor(uri: String) : this(CoreImageFrame(uri))

    /**
     * Constructs an ImageFrame from an image URI and an extent.
     *
     * @param uri the URI of the image.
     * @param extent the extent of the ImageFrame.
     */
    public constructor(uri: String, extent: Envelope) : this(CoreImageFrame(uri, extent.coreEnvelope)) {
        /**
         * Only the extent is cached here. The image and quadrilateral are read from core on first
         * access.
         */
        _extent = extent
    }

    /**
     * Constructs an ImageFrame from an image URI and a quadrilateral.
     *
     * @param uri the URI of the image.
     * @param quadrilateral the quadrilateral of the ImageFrame.
     */
    public constructor(uri: String, quadrilateral: Polygon) : this(CoreImageFrame(uri, quadrilateral.corePolygon)) {
        // Only the quadrilateral is cached here. The extent and image are read from core on first
        // access.
        _quadrilateral = quadrilateral
    }

    private var _extent: Envelope? = null

    /**
     * The extent of the image frame.
     */
    public val extent: Envelope?
        get() {
            // A null is never cached. For a frame built from a URI alone, every read asks core
            // again until it returns an extent.
            if (_extent == null) {
                _extent = Envelope.Factory.convertToPublic(coreImageFrame.extent)
            }
            return _extent
        }

    private var _image: BitmapDrawable? = null

    /**
     * The image for the frame.
     */
    public val image: BitmapDrawable?
        get() {
            if (_image == null) {
                // If core has no image, for example before a URI-based frame has loaded, this
                // stays null and is retried on the next read.
                _image = coreImageFrame.image?.getBitmapDrawable()
            }
            return _image
        }

    private var _quadrilateral: Polygon? = null

    /**
     * The quadrilateral of the image frame.
     */
    public val quadrilateral: Polygon?
        get() {
            if (_quadrilateral == null) {
                _quadrilateral = Polygon.Factory.convertToPublic(coreImageFrame.quadrilateral)
            }
            return _quadrilateral
        }

    /**
     * The URI of the image.
     */
    public val uri: String
        get() {
            // The URI is not cached and is read from core on every access.
            return coreImageFrame.uri
        }
}

internal val ImageFrame.coreElementForImageFrame: CoreElement
    get() = CoreElement.fromImageFrame(coreImageFrame)
