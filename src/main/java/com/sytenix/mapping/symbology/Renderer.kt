package com.sytenix.mapping.symbology

import com.sytenix.data.Feature
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreRenderer
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.mapping.view.Graphic
import com.sytenix.realtime.DynamicEntity
import com.sytenix.realtime.DynamicEntityObservation

/**
 * Base class for renderers, which compute the symbols used to display features, graphics and
 * dynamic entities.
 *
 * The [Renderer] is an abstract class, containing only members shared by all renderers.
 * It cannot be used directly; instead, one of its concrete derived classes should be used.
 */
public sealed class Renderer(internal val coreRenderer: CoreRenderer) : JsonSerializable by JsonSerializableImpl(coreRenderer) {

  /**
   * Clones a [Renderer] instance.
   */
  public abstract fun clone(): Renderer

  /**
   * The rotation type applied to symbols.
   */
  public var rotationType: RotationType
    get() = RotationType.Factory.convertToPublic(coreRenderer.rotationType)
    set(value) {
      coreRenderer.rotationType = value.coreRotationType
    }

  /**
   * Caches the scene properties wrapper so repeated reads return the same object.
   */
  private lateinit var _sceneProperties: RendererSceneProperties

  /**
   * Scene properties of this renderer.
   */
  public var sceneProperties: RendererSceneProperties
    get() {
      // Wraps the core scene properties only on the first read. Later reads reuse that wrapper
      // until the setter replaces it.
      if (!::_sceneProperties.isInitialized) {
        _sceneProperties = RendererSceneProperties.Factory.convertToPublic(coreRenderer.sceneProperties)!!
      }
      return _sceneProperties
    }
    set(value) {
      // Updates the cache before writing to the core, so the getter returns the assigned object
      // and never re-wraps it.
      _sceneProperties = value
      coreRenderer.sceneProperties = value.coreRendererSceneProperties
    }

  /**
   * The expression used to rotate symbols.
   */
  public var rotationExpression: String
    get() = coreRenderer.rotationExpression
    set(value) {
      coreRenderer.rotationExpression = value
    }

  /**
   * fromJsonOrNull turns any exception from parsing or wrapping into null. It also returns null
   * when the factory has no branch for the decoded renderer type.
   */
  public companion object {
    /**
     * Returns a [Renderer] decoded from the provided JSON string, or null if it cannot be decoded.
     */
    public fun fromJsonOrNull(json: String): Renderer? =
            runCatching { Renderer.Factory.convertToPublic(CoreRenderer.fromJSON(json)) }.getOrNull()
  }

  /**
   * The hash comes from the core object, narrowed to Int, so wrappers of the same core renderer
   * share it.
   */
  public override fun hashCode(): Int = coreRenderer.hash.toInt()

  /**
   * Equality compares the wrapped core objects, not wrapper identity.
   */
  public override fun equals(other: kotlin.Any?): Boolean = other != null && other is Renderer && (coreRenderer == other.coreRenderer)

  /**
   * Gets the symbol this renderer uses for the given [com.sytenix.data.Feature].
   *
   * @param feature the feature that the symbol is needed for
   * @param applyAttributeOverrides whether to apply attribute overrides
   */
  public fun getSymbol(feature: Feature, applyAttributeOverrides: Boolean = false): Symbol? =
          Symbol.Factory.convertToPublic(coreRenderer.getSymbolForFeatureWithAttributeOverrides(
                  feature.coreFeature, applyAttributeOverrides
          ))

  /**
   * Gets the symbol this renderer uses for the given [Graphic].
   *
   * @param graphic the graphic that the symbol is needed for
   * @param applyAttributeOverrides whether to apply attribute overrides
   */
  public fun getSymbol(graphic: Graphic, applyAttributeOverrides: Boolean = false): Symbol? =
          Symbol.Factory.convertToPublic(coreRenderer.getSymbolForGraphicWithAttributeOverrides(
                  graphic.coreGraphic, applyAttributeOverrides
          ))

  /**
   * Gets the symbol this renderer uses for the given [DynamicEntity].
   *
   * @param dynamicEntity the dynamic entity that the symbol is needed for
   * @param applyAttributeOverrides whether to apply attribute overrides
   */
  public fun getSymbol(dynamicEntity: DynamicEntity, applyAttributeOverrides: Boolean = false): Symbol? =
          Symbol.Factory.convertToPublic(coreRenderer.getSymbolForDynamicEntityWithAttributeOverrides(
                  dynamicEntity.coreDynamicEntity, applyAttributeOverrides
          ))

  /**
   * Gets the symbol this renderer uses for the given [DynamicEntityObservation].
   *
   * @param dynamicEntityObservation the dynamic entity observation that the symbol is needed for
   * @param applyAttributeOverrides whether to apply attribute overrides
   */
  public fun getSymbol(dynamicEntityObservation: DynamicEntityObservation, applyAttributeOverrides: Boolean = false): Symbol? =
          Symbol.Factory.convertToPublic(coreRenderer.getSymbolForDynamicEntityObservationWithAttributeOverrides(
                  dynamicEntityObservation.coreDynamicEntityObservation, applyAttributeOverrides
          ))

  /**
   * Created lazily on the first read of `unsupportedJson`.
   */
  private lateinit var _unsupportedJson: MutableDictionaryImpl<String, kotlin.Any?>
  /**
   * The JSON properties of this renderer that are not supported, as name/value pairs.
   */
  internal val unsupportedJson: Map<String, kotlin.Any?>
    get() {
      // The dictionary view over the core's unsupported JSON is built once and then reused.
      if (!::_unsupportedJson.isInitialized) {
        _unsupportedJson = MutableDictionaryImpl(coreRenderer.unsupportedJSON)
      }
      return _unsupportedJson
    }

  /**
   * Created lazily on the first read of `unknownJson`.
   */
  private lateinit var _unknownJson: MutableDictionaryImpl<String, kotlin.Any?>
  /**
   * The JSON properties of this renderer that were not recognized, as name/value pairs.
   */
  internal val unknownJson: Map<String, kotlin.Any?>
    get() {
      // The dictionary view over the core's unknown JSON is built once and then reused.
      if (!::_unknownJson.isInitialized) {
        _unknownJson = MutableDictionaryImpl(coreRenderer.unknownJSON)
      }
      return _unknownJson
    }

  /**
   * Dispatches on the core object type to the matching subclass factory.
   */
  internal object Factory : RendererFactory()
  /**
   * Read from the core on every access; nothing is cached.
   */
  internal val objectType: RendererType
    get() = RendererType.Factory.convertToPublic(coreRenderer.objectType)
}
