/*
 * Maps each core raster type value to one singleton Kotlin object, and Factory performs the
 * conversion used by Raster.objectType.
 */
package com.sytenix.raster

import com.sytenix.internal.jni.CoreRasterType

/**
 * The type of a raster
 */
public sealed class RasterType private constructor(internal val coreRasterType: CoreRasterType) {
	
	public object Unknown : RasterType(CoreRasterType.UNKNOWN)
	
	public object Raster : RasterType(CoreRasterType.RASTER)
	
	public object MosaicDatasetRaster : RasterType(CoreRasterType.MOSAICDATASETRASTER)
	
	public object GeoPackageRaster : RasterType(CoreRasterType.GEOPACKAGERASTER)
	
	public object ImageServiceRaster : RasterType(CoreRasterType.IMAGESERVICERASTER)
	
	internal object Factory {
		/**
		 * Any core value outside the five listed throws IllegalArgumentException. UNKNOWN still
		 * maps to Unknown here, although RasterFactory returns no raster for that type.
		 */
		fun convertToPublic(coreRasterType: CoreRasterType): RasterType =
			when (coreRasterType) {
				CoreRasterType.UNKNOWN -> Unknown
				CoreRasterType.RASTER -> Raster
				CoreRasterType.MOSAICDATASETRASTER -> MosaicDatasetRaster
				CoreRasterType.GEOPACKAGERASTER -> GeoPackageRaster
				CoreRasterType.IMAGESERVICERASTER -> ImageServiceRaster
				else -> throw IllegalArgumentException("Could not convert internal CoreRasterType enum value to public type.")
			}
	}
}
