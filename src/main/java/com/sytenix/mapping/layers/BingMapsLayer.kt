package com.sytenix.mapping.layers

import com.sytenix.internal.androidextensions.determineCultureWithNewIso
import com.sytenix.internal.jni.CoreBingMapsLayer
import com.sytenix.internal.jni.CorePortal
import com.sytenix.internal.jni.CorePortalCreatedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.portal.Portal
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.Locale

/**
 * A Bing Maps layer showing aerial, hybrid or road imagery.
 */
public class BingMapsLayer internal constructor(
    internal val coreBingMapsLayer: CoreBingMapsLayer,
    addToCache: Boolean
) : ServiceImageTiledLayer(coreBingMapsLayer) {

    // the cached Locale object representing the culture of the Bing Maps layer
    private var _locale: Locale? = null

    /**
     * The buffer is effectively unbounded, so tryEmit from the core callback never suspends and
     * never fails. With no replay, portals emitted while nothing collects are lost.
     */
    private val _keyPortalCreated = MutableSharedFlow<Portal>(
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    internal val keyPortalCreated: SharedFlow<Portal> = _keyPortalCreated.asSharedFlow()

    /**
     * Creates an [BingMapsLayer] with the provided [bingMapsKey] and [BingMapsLayerStyle].
     *
     * @param bingMapsKey The Bing Maps key. It is used to validate usage of the layer.
     * @param style The [BingMapsLayerStyle].
     */
    public constructor(
        bingMapsKey: String,
        style: BingMapsLayerStyle
    ) : this(CoreBingMapsLayer(bingMapsKey, style.coreBingMapsLayerStyle), true)

    /**
     * Creates a [BingMapsLayer] with the provided [portal] and [BingMapsLayerStyle].
     *
     * @param portal The [Portal] to create the layer with.
     * @param style The [BingMapsLayerStyle].
     */
    public constructor(
        portal: Portal,
        style: BingMapsLayerStyle
    ) : this(CoreBingMapsLayer(portal.corePortal, style.coreBingMapsLayerStyle), true) {
        // The caller's Portal instance is kept so that the portal getter returns this same object
        // instead of converting the core portal again.
        this._portal = portal
    }

    // Forwards the portals created by the core layer for its key to [keyPortalCreated].
    private val keyPortalCreatedCallbackListener =
        CorePortalCreatedCallbackListener { portal: CorePortal ->
            _keyPortalCreated.tryEmit(Portal.Factory.convertToPublic(portal)!!)
        }

    /**
     * Property initializers and init blocks run in the order they are written. The listener above
     * must be declared before this block, or a null listener would be registered.
     */
    init {
        if (addToCache) {
            // This wrapper is registered for coreBingMapsLayer so that Factory conversions of that
            // core object return this instance. The step is skipped when addToCache is false.
            Factory.cache(coreBingMapsLayer, this)
        }
        coreBingMapsLayer.setKeyPortalCreatedCallback(keyPortalCreatedCallbackListener)
    }

    /**
     * Clones this [BingMapsLayer].
     *
     * @return The cloned BingMapsLayer
     */
    override fun clone(): BingMapsLayer {
        val layer = coreBingMapsLayer.clone() as CoreBingMapsLayer
        return Factory.convertToPublic(layer)!!
    }

    /**
     * The Bing Maps key. It is used to validate usage of the layer.
     */
    public var key: String
        get() = coreBingMapsLayer.key
        set(value) {
            coreBingMapsLayer.key = value
        }

    /**
     * The locale of the layer, kept in sync with the culture of the core layer.
     */
    public var locale: Locale
        get() =
            _locale ?: Locale.forLanguageTag(coreBingMapsLayer.culture).also { _locale = it }
        set(value) {
            // The given Locale is kept as-is, so the getter returns it and does not rebuild it
            // from the converted culture string.
            _locale = value
            coreBingMapsLayer.culture = value.determineCultureWithNewIso()
        }

    // The portal of the layer, cached after it is first read from the core layer.
    private var _portal: Portal? = null
    public val portal: Portal?
        get() = _portal ?: run {
            // If the core portal is null, _portal stays null and the core layer is read again on
            // the next access.
            val portal = Portal.Factory.convertToPublic(coreBingMapsLayer.portal)
            _portal = portal
            portal
        }

    /**
     * The [BingMapsLayerStyle].
     */
    public val style: BingMapsLayerStyle
        get() =
            BingMapsLayerStyle.Factory.convertToPublic(coreBingMapsLayer.style)

    /** @suppress */
    public object Factory :
        WrapperCachingFactory<CoreBingMapsLayer, BingMapsLayer>(
            ::BingMapsLayer
        )
}
