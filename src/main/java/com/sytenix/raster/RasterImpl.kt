package com.sytenix.raster

import com.sytenix.internal.jni.CoreRaster

/**
 * A concrete implementation of [Raster].
 */
public class RasterImpl(coreRaster: CoreRaster) : Raster(coreRaster) {
	
	/**
	 * Creates a raster given the path to a local raster file.
	 */
	public constructor(path: String) : this(CoreRaster(path))
	
	/**
	 * Creates a raster from the given raster function [rasterFunction].
	 */
	public constructor(rasterFunction: RasterFunction) : this(CoreRaster(rasterFunction.coreRasterFunction))
}
