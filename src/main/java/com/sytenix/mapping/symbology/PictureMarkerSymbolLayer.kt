package com.sytenix.mapping.symbology

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Color
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CorePictureMarkerSymbolLayer
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A marker symbol layer that draws a picture, given either by a URI or by a [BitmapDrawable].
 */
class PictureMarkerSymbolLayer internal constructor(internal val corePictureMarkerSymbolLayer: CorePictureMarkerSymbolLayer) :
  MarkerSymbolLayer(corePictureMarkerSymbolLayer),
  Loadable by LoadableImplWithCore(corePictureMarkerSymbolLayer) {

  /**
   * [BitmapDrawable] to be used as image for the marker symbol.
   * The drawable is created from the core image on first access and cached.
   */
  val image: BitmapDrawable?
    get() = _image ?: corePictureMarkerSymbolLayer.image?.let { it.getBitmapDrawable() }.also { _image = it }

  /**
   * Color in which the image should be tinted.
   */
  var tintColor: Color
    get() = Color.Factory.convertToPublic(corePictureMarkerSymbolLayer.tintColor)!!
    set(value) {
      // The tint lives only in the core object, and the getter reads it back from there, so no
      // local copy is kept.
      corePictureMarkerSymbolLayer.tintColor = value.coreColor
    }

  /**
   * URI resource representing the marker image data source.
   */
  val uri: String
    get() = corePictureMarkerSymbolLayer.uri

  // Cached drawable; set directly when the layer is created from an image.
  private var _image: BitmapDrawable? = null

  /**
   * Creates a `PictureMarkerSymbolLayer` from an image URI.
   *
   * @param uri URI representation of an image
   */
  public constructor(uri: String) : this(CorePictureMarkerSymbolLayer(uri))

  override fun clone(): PictureMarkerSymbolLayer {
    // The qualified `this@` is needed because the local val shadows the property name. The cast
    // narrows the cloned core object so this class's Factory can wrap it.
    val corePictureMarkerSymbolLayer = this@PictureMarkerSymbolLayer.corePictureMarkerSymbolLayer.clone() as CorePictureMarkerSymbolLayer
    // The clone starts with no cached drawable, so its `image` is rebuilt from the core image on
    // first access.
    return Factory.convertToPublic(corePictureMarkerSymbolLayer)!!
  }

  public companion object {
    /**
     * Creates a `PictureMarkerSymbolLayer` from a [BitmapDrawable].
     *
     * @param image the image to be used as the picture marker
     */
    public fun createWithImage(image: BitmapDrawable): PictureMarkerSymbolLayer {
      // The core layer receives its own image converted from the drawable.
      return PictureMarkerSymbolLayer(CorePictureMarkerSymbolLayer(image.getCoreImage())).also {
        // Caches the caller's drawable so `image` returns this same instance instead of building a
        // new one from the core image.
        it._image = image
      }
    }
  }

  /**
   * Wraps core layers in this class through its internal constructor.
   */
  internal object Factory :
          WrappingFactory<CorePictureMarkerSymbolLayer, PictureMarkerSymbolLayer>(::PictureMarkerSymbolLayer)
}
