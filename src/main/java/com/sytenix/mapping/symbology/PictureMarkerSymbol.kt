package com.sytenix.mapping.symbology

import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.flow.StateFlow
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CorePictureMarkerSymbol
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A marker symbol that displays a picture instead of a simple color or symbol.
 */
public class PictureMarkerSymbol internal constructor(
  private val corePictureMarkerSymbol: CorePictureMarkerSymbol,
  addToCache: Boolean
) : MarkerSymbol(corePictureMarkerSymbol), Loadable {

  internal object Factory :
    WrapperCachingFactory<CorePictureMarkerSymbol, PictureMarkerSymbol>(
      { coreObject, addToCache -> PictureMarkerSymbol(coreObject, addToCache) })

  init {
    // Registers this wrapper against its core symbol so later conversions of that core symbol
    // return this instance. Every public constructor passes true.
    if (addToCache) Factory.cache(corePictureMarkerSymbol, this)
  }

  /**
   * Creates an empty picture marker symbol.
   */
  public constructor() : this(CorePictureMarkerSymbol(), true)

  /**
   * Constructor of this class with the given URL.
   *
   * @param url to the symbol image.
   */
  public constructor(url: String) : this(CorePictureMarkerSymbol(url), true)

  /**
   * Width of the picture marker symbol.
   */
  public var width: Float
    get() = corePictureMarkerSymbol.width
    set(value) {
      corePictureMarkerSymbol.width = value
    }

  private var _image: BitmapDrawable? = null

  /**
   * The `BitmapDrawable` which this picture symbol uses for stylization. It is read from
   * the underlying symbol once and then kept.
   */
  public val image: BitmapDrawable?
    get() {
      // Caching applies only to non-null results. A symbol with no image queries the core again on
      // every read. A stored drawable is kept even if the core image changes afterwards.
      return _image ?: (corePictureMarkerSymbol.image?.let { it.getBitmapDrawable() }).also {
        _image = it
      }
    }

  /**
   * Height of the picture marker symbol.
   */
  public var height: Float
    get() = corePictureMarkerSymbol.height
    set(value) {
      corePictureMarkerSymbol.height = value
    }

  /**
   * The opacity of the picture marker symbol.
   */
  public var opacity: Float
    get() = corePictureMarkerSymbol.opacity
    set(value) {
      corePictureMarkerSymbol.opacity = value
    }

  /**
   * The URL referenced by this PictureMarkerSymbol instance.
   */
  public val url: String
    get() = corePictureMarkerSymbol.url

  public companion object {
    /**
     * Creates a [PictureMarkerSymbol] with the given [BitmapDrawable].
     */
    public fun createWithImage(image: BitmapDrawable): PictureMarkerSymbol {
      val symbol = PictureMarkerSymbol(CorePictureMarkerSymbol(image.getCoreImage()), true)
      // Stores the caller's own drawable so image returns it without converting the core image.
      symbol._image = image
      return symbol
    }
  }

  /**
   * See [com.sytenix.Loadable.loadStatus].
   */
  override val loadStatus: StateFlow<LoadStatus>
    get() = loadableImpl.loadStatus

  private val loadableImpl = LoadableImplWithCore(corePictureMarkerSymbol)

  /**
   * Creates a clone of this symbol.
   *
   * @return a clone of this symbol
   */
  override fun clone(): PictureMarkerSymbol {
    // Cloning the core gives a new core object, so the returned wrapper is distinct from this one.
    // The non-null assertion assumes the conversion always succeeds.
    return Factory.convertToPublic(corePictureMarkerSymbol.clone() as CorePictureMarkerSymbol)!!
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

  /**
   * Converts a [PictureMarkerSymbol] to a [MultilayerPointSymbol].
   */
  public fun toMultilayerSymbol(): MultilayerPointSymbol {
    // The non-null assertion assumes the core conversion always produces a point symbol the
    // factory can wrap.
    return MultilayerPointSymbol.Factory.convertToPublic(corePictureMarkerSymbol.toMultilayerSymbol())!!
  }

  /**
   * Two picture marker symbols are equal when they wrap equal core symbols.
   */
  override fun equals(other: Any?): Boolean {
    // Equality follows the core symbols, so separate wrappers of equal core symbols compare equal.
    return if (other is PictureMarkerSymbol) { corePictureMarkerSymbol == other.corePictureMarkerSymbol }
      else { false }
  }
}
