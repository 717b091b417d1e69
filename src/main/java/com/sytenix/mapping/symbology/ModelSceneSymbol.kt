/*
 * Wraps a core model scene symbol built from a model URI, with an optional scale factor, and
 * forwards size units and the URI to it. Loading comes from delegating Loadable to a
 * LoadableImplWithCore over the same core object, so load state lives with the core symbol. Each
 * public constructor registers the new wrapper with Factory's cache. clone wraps a copied core
 * object through that same Factory.
 */
package com.sytenix.mapping.symbology

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreModelSceneSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A 3D symbol defined by a 3D model (.dae, .3ds, .flt, .obj)
 * Import external models with a data item, which allows them
 * to be persisted to a web map and used by other users.
 * <p>
 * Using `load()`, `cancelLoad()`, `retryLoad()`,
 * and `loadStatus`, the credibility of the URI can be verified when a
 * callback is run.
 */
public class ModelSceneSymbol internal constructor(
    internal val coreModelSceneSymbol: CoreModelSceneSymbol,
    addToCache: Boolean
) : MarkerSceneSymbol(coreModelSceneSymbol),
    Loadable by LoadableImplWithCore(coreModelSceneSymbol) {

    /**
     * Runs after the primary constructor, so coreModelSceneSymbol is already set when it is
     * cached.
     */
    init {
        // Both public constructors pass true, so any symbol built by user code is registered under
        // its core object.
        if (addToCache) {
            Factory.cache(coreModelSceneSymbol, this)
        }
    }

    /**
     * Create a new [ModelSceneSymbol] from a [uri] URL pointing to the location of the model as supported by
     * [load URI schemes](https://developers.arcgis.com/documentation/mapping-apis-and-services/deployment/load/)
     * and [connect URI schemes](https://developers.arcgis.com/documentation/mapping-apis-and-services/deployment/connect/).
     *
     * This Uri will generally be either:
     * * A url when the model is loaded from a web server.
     * * A path for a model that exists as a resource on disk.
     * * Or a special URI scheme such as mmpk, mpk, mspk, mrf, crf which
     * is supported for loading symbols from mobile map packages, mobile scene packages,
     * map resource files and compact resource files respectively.
     *
     * @param uri the file path or URI to the model.
     */
    public constructor(uri: String) : this(CoreModelSceneSymbol(uri), true)

    /**
     * Create a new [ModelSceneSymbol] from a [uri] URL pointing to the location of the model as supported by
     * [load URI schemes](https://developers.arcgis.com/documentation/mapping-apis-and-services/deployment/load/)
     * and [connect URI schemes](https://developers.arcgis.com/documentation/mapping-apis-and-services/deployment/connect/),
     * and provides a [scale] factor to be applied to the model.
     *
     * Also see the [ModelSceneSymbol] constructor without a scale factor for more details on the
     * [uri] parameter.
     *
     * @param uri the file path or URI to the model.
     * @param scale the scale factor to be applied to the model.
     */
    public constructor(uri: String, scale: Float) : this(CoreModelSceneSymbol(uri, scale), true)

    /**
     * Builds wrappers through the two-argument internal constructor. clone relies on it to turn a
     * copied core symbol into a ModelSceneSymbol, and the !! there throws if that yields null.
     */
    internal object Factory : WrapperCachingFactory <CoreModelSceneSymbol, ModelSceneSymbol> (
        ::ModelSceneSymbol
    )

    /**
     * Symbol size units describing how a size is measured.
     * See [SymbolSizeUnits] for information on each of the possible values.
     */
    public var symbolSizeUnits: SymbolSizeUnits
        get() = SymbolSizeUnits.Factory.convertToPublic(coreModelSceneSymbol.symbolSizeUnits)
        set(value) {
            // Only the core object holds the units, so the getter converts them anew on every
            // read.
            coreModelSceneSymbol.symbolSizeUnits = value.coreSymbolSizeUnits
        }

    /**
     * The URI of the model that will be used to display the symbol.
     */
    public val uri: String
        get() = coreModelSceneSymbol.uri

    /**
     * Creates a clone of this [ModelSceneSymbol].
     * The clone will have the same [uri] as the
     * original.
     */
    public override fun clone(): ModelSceneSymbol = Factory.convertToPublic(
        coreModelSceneSymbol.clone() as CoreModelSceneSymbol
    )!!

}
