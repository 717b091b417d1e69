package com.sytenix.mapping.symbology

import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.flow.StateFlow
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CorePictureFillSymbol
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A picture fill symbol is a FillSymbol. It displays a picture instead of a simple color
 * or symbol.
 */
public class PictureFillSymbol internal constructor(
  private val corePictureFillSymbol: CorePictureFillSymbol,
  addToCache: Boolean
) : FillSymbol(corePictureFillSymbol), Loadable {

  internal object Factory :
    WrapperCachingFactory<CorePictureFillSymbol, PictureFillSymbol>(
      { coreObject, addToCache -> PictureFillSymbol(coreObject, addToCache) })

  init {
    // Registers this wrapper against its core symbol so the factory can hand back this same
    // instance when that core symbol is converted again. Every public constructor passes true.
    if (addToCache) Factory.cache(corePictureFillSymbol, this)
  }

  /**
   * Creates an empty picture fill symbol.
   */
  public constructor() : this(CorePictureFillSymbol(), true)

  /**
   * Constructor of this class with the given url.
   *
   * @param url to the symbol image.
   */
  public constructor(url: String) : this(CorePictureFillSymbol(url), true)

  /**
   * The angle of the symbol image.
   */
  public var angle: Double
    get() = corePictureFillSymbol.angle
    set(value) {
      corePictureFillSymbol.angle = value
    }

  private var _image: BitmapDrawable? = null

  /**
   * The `BitmapDrawable` which this picture fill uses for stylization. It is read from the
   * underlying symbol once and then kept.
   */
  public val image: BitmapDrawable?
    get() {
      // Only a non-null result sticks. While the core symbol has no image, each read asks it
      // again. Once stored, this drawable is returned even if the core image later changes.
      return _image ?: (corePictureFillSymbol.image?.let { it.getBitmapDrawable() }).also {
        _image = it
      }
    }

  /**
   * The height of the picture used to draw the fill symbol.
   */
  public var height: Float
    get() = corePictureFillSymbol.height
    set(value) {
      corePictureFillSymbol.height = value
    }

  /**
   * The amount of opacity in the symbol.
   */
  public var opacity: Float
    get() = corePictureFillSymbol.opacity
    set(value) {
      corePictureFillSymbol.opacity = value
    }

  /**
   * Indicates the amount to shift the symbol in the x-direction.
   */
  public var offsetX: Double
    get() = corePictureFillSymbol.offsetX
    set(value) {
      corePictureFillSymbol.offsetX = value
    }

  /**
   * Indicates the amount to shift the symbol in the y-direction.
   */
  public var offsetY: Double
    get() = corePictureFillSymbol.offsetY
    set(value) {
      corePictureFillSymbol.offsetY = value
    }

  /**
   * The scale factor to be applied to the symbol width.
   */
  public var scaleX: Double
    get() = corePictureFillSymbol.scaleX
    set(value) {
      corePictureFillSymbol.scaleX = value
    }

  /**
   * The scale factor to be applied to the symbol height.
   */
  public var scaleY: Double
    get() = corePictureFillSymbol.scaleY
    set(value) {
      corePictureFillSymbol.scaleY = value
    }

  /**
   * The URL to the picture used to style the fill.
   */
  public val url: String
    get() = corePictureFillSymbol.url

  /**
   * The width of the picture used to draw the fill symbol.
   */
  public var width: Float
    get() = corePictureFillSymbol.width
    set(value) {
      corePictureFillSymbol.width = value
    }

  public companion object {
    /**
     * Creates a [PictureFillSymbol] with the given [BitmapDrawable].
     */
    public fun createWithImage(image: BitmapDrawable): PictureFillSymbol {
      val symbol = PictureFillSymbol(CorePictureFillSymbol(image.getCoreImage()), true)
      // Stores the caller's own drawable so image returns it without going through
      // getBitmapDrawable.
      symbol._image = image
      return symbol
    }
  }

  /**
   * Two picture fill symbols are equal when they wrap equal core symbols.
   */
  override fun equals(other: Any?): Boolean {
    // Equality follows the core symbols, not wrapper identity, so two separate wrappers of equal
    // core symbols compare equal.
    return if (other is PictureFillSymbol) { corePictureFillSymbol == other.corePictureFillSymbol }
      else { false }
  }

  /**
   * Creates a clone of this symbol.
   *
   * @return a clone of this symbol
   */
  override fun clone(): PictureFillSymbol {
    // The core clone is a new core object, so the result is a different wrapper from this one. The
    // cast narrows the base clone type. The non-null assertion assumes the conversion always
    // yields a wrapper.
    return Factory.convertToPublic(corePictureFillSymbol.clone() as CorePictureFillSymbol)!!
  }

  /**
   * See [com.sytenix.Loadable.loadStatus].
   */
  override val loadStatus: StateFlow<LoadStatus>
    get() = loadableImpl.loadStatus

  /**
   * Load state is held by the core symbol, and load, retry and cancel are forwarded to it.
   */
  private val loadableImpl = LoadableImplWithCore(corePictureFillSymbol)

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

  /**
   * Converts a [PictureFillSymbol] to a [MultilayerPolygonSymbol].
   */
  public fun toMultilayerSymbol(): MultilayerPolygonSymbol {
    // The non-null assertion assumes the core conversion always gives a symbol the factory can
    // wrap.
    return MultilayerPolygonSymbol.Factory.convertToPublic(corePictureFillSymbol.toMultilayerSymbol())!!
  }
}
