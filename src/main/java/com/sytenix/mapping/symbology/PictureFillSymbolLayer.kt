package com.sytenix.mapping.symbology

import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.flow.StateFlow
import com.sytenix.Color
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CorePictureFillSymbolLayer
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A picture fill symbol layer is a FillSymbolLayer. It displays a picture instead of a
 * simple color or symbol style.
 */
public class PictureFillSymbolLayer internal constructor(
  private val corePictureFillSymbolLayer: CorePictureFillSymbolLayer
) : FillSymbolLayer(corePictureFillSymbolLayer), Loadable {

  /**
   * Unlike the picture symbols, this factory keeps no cache, and no constructor registers the
   * wrapper.
   */
  internal object Factory :
    WrappingFactory<CorePictureFillSymbolLayer, PictureFillSymbolLayer>({ corePictureFillSymbolLayer ->
      PictureFillSymbolLayer(corePictureFillSymbolLayer)
    })

  /**
   * Creates a PictureFillSymbolLayer with the given URI.
   */
  public constructor(uri: String) : this(CorePictureFillSymbolLayer(uri))

  private var _image: BitmapDrawable? = null

  /**
   * The image (BitmapDrawable) which this picture symbol layer uses for stylization. It is
   * read from the underlying symbol layer once and then kept.
   */
  public val image: BitmapDrawable?
    get() {
      // A null result is asked for again on the next read. A non-null one is kept even if the core
      // image later changes.
      return _image ?: (corePictureFillSymbolLayer.image?.let { it.getBitmapDrawable() }).also {
        _image = it
      }
    }

  /**
   * The [Color] used to tint the symbol layer.
   */
  public var tintColor: Color
    get() {
      // The non-null assertion assumes the core layer always reports a tint color.
      return Color.Factory.convertToPublic(corePictureFillSymbolLayer.tintColor)!!
    }
    set(value) {
      corePictureFillSymbolLayer.tintColor = value.coreColor
    }

  /**
   * The URI of the image referenced by this picture fill symbol layer.
   */
  public val uri: String
    get() = corePictureFillSymbolLayer.uri

  /**
   * See [com.sytenix.Loadable.loadStatus].
   */
  override val loadStatus: StateFlow<LoadStatus>
    get() = loadableImpl.loadStatus

  private val loadableImpl = LoadableImplWithCore(corePictureFillSymbolLayer)

  public companion object {
    /**
     * Creates a [PictureFillSymbolLayer] with the given [BitmapDrawable].
     */
    public fun createWithImage(image: BitmapDrawable): PictureFillSymbolLayer {
      val layer = PictureFillSymbolLayer(CorePictureFillSymbolLayer(image.getCoreImage()))
      // Stores the caller's drawable so image returns that instance instead of a converted one.
      layer._image = image
      return layer
    }
  }

  /**
   * Creates a clone of this symbol layer.
   *
   * @return a clone of this symbol layer
   */
  override fun clone(): PictureFillSymbolLayer {
    // The cast narrows the base clone type. The clone is a separate core object, so edits to it
    // leave this layer unchanged.
    return Factory.convertToPublic(corePictureFillSymbolLayer.clone() as CorePictureFillSymbolLayer)!!
  }

  /**
   * See [com.sytenix.Loadable.load].
   */
  override suspend fun load(): Result<Unit> {
    return loadableImpl.load()
  }

  /**
   * See [com.sytenix.Loadable.retryLoad].
   */
  override suspend fun retryLoad(): Result<Unit> {
    return loadableImpl.retryLoad()
  }

  /**
   * See [com.sytenix.Loadable.cancelLoad].
   */
  override fun cancelLoad() {
    loadableImpl.cancelLoad()
  }
}
