/*
 * Wraps a core multilayer mesh symbol created from one material fill layer, registering each
 * user-built wrapper with Factory's cache under its core object. clone copies the core symbol and
 * wraps it through Factory.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMultilayerMeshSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A symbol used to visualize 3D mesh geometries. It contains at least one
 * symbol layer with vector and/or texture representation of the mesh.
 */
public class MultilayerMeshSymbol internal constructor(
    internal val coreMultilayerMeshSymbol: CoreMultilayerMeshSymbol,
    addToCache: Boolean
) : MultilayerSymbol(coreMultilayerMeshSymbol) {

    /**
     * The public constructor passes true, so a symbol made from a MaterialFillSymbolLayer is
     * registered as soon as it exists.
     */
    init {
        if (addToCache) {
            Factory.cache(coreMultilayerMeshSymbol, this)
        }
    }

    /**
     * Creates a mesh symbol with the specified symbol layer.
     * See [MaterialFillSymbolLayer].
     *
     * @param symbolLayer the symbol layer to use to create the mesh symbol
     */
    public constructor(symbolLayer: MaterialFillSymbolLayer)
            : this(CoreMultilayerMeshSymbol(symbolLayer.coreMaterialFillSymbolLayer), true)

    /**
     * Uses the two-argument internal constructor, and the !! in clone throws if the conversion
     * returns null.
     */
    internal object Factory : WrapperCachingFactory<CoreMultilayerMeshSymbol, MultilayerMeshSymbol>(
        ::MultilayerMeshSymbol
    )

    /**
     * Creates a clone of this [MultilayerMeshSymbol].
     * The clone will have the same [symbol layers][SymbolLayer] as the original.
     */
    override fun clone(): MultilayerMeshSymbol = Factory.convertToPublic(
        coreMultilayerMeshSymbol.clone() as CoreMultilayerMeshSymbol
    )!!
}
