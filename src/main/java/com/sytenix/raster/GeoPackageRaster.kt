/*
 * Wraps a core geo package raster in the public Raster hierarchy and turns it back into a
 * CoreElement for internal calls.
 */
package com.sytenix.raster

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeoPackageRaster
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A raster read from a geo package.
 */
public class GeoPackageRaster internal constructor(internal val coreGeoPackageRaster: CoreGeoPackageRaster) : Raster(coreGeoPackageRaster) {

    internal object Factory : WrappingFactory<CoreGeoPackageRaster, GeoPackageRaster>(::GeoPackageRaster)
}

/**
 * Builds a new CoreElement from the held core raster on every read; nothing is cached by this
 * getter.
 */
internal val GeoPackageRaster.coreElementForGeoPackageRaster: CoreElement
    get() = CoreElement.fromGeoPackageRaster(coreGeoPackageRaster)

