/*
 * Turns a core raster into the Kotlin class that matches its object type, routing each kind to its
 * own subclass factory.
 */
package com.sytenix.raster

import com.sytenix.internal.jni.CoreGeoPackageRaster
import com.sytenix.internal.jni.CoreImageServiceRaster
import com.sytenix.internal.jni.CoreMosaicDatasetRaster
import com.sytenix.internal.jni.CoreRaster
import com.sytenix.internal.jni.CoreRasterType
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Wraps a core raster in the public raster class that matches its object type.
 */
internal open class RasterFactory : WrappingFactory<CoreRaster, Raster>(::RasterImpl) {
	
	/**
	 * A null core gives null, and plain rasters get a RasterImpl through the base factory. The
	 * three special kinds are cast and asserted non-null. Any other type, such as UNKNOWN, yields
	 * null.
	 */
	override fun convertToPublic(coreObject: CoreRaster?): Raster? {
		return coreObject?.let {
			when (it.objectType) {
				CoreRasterType.RASTER -> super.convertToPublic(it)
				CoreRasterType.MOSAICDATASETRASTER -> MosaicDatasetRaster.Factory.convertToPublic(it as CoreMosaicDatasetRaster?)!!
				CoreRasterType.GEOPACKAGERASTER -> GeoPackageRaster.Factory.convertToPublic(it as CoreGeoPackageRaster?)!!
				CoreRasterType.IMAGESERVICERASTER -> ImageServiceRaster.Factory.convertToPublic(it as CoreImageServiceRaster?)!!
				else -> null
			}
		}
	}
}
