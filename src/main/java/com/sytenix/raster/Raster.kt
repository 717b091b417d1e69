/*
 * Serves as the base for all raster kinds: it holds the native core raster, delegates loading to a
 * loadable helper built on that same core object, and hands out wrapped views of the core's
 * properties. The companion creates plain rasters from a path or a raster function. Factory picks
 * the matching subclass when a core raster has to be wrapped.
 */
package com.sytenix.raster

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.jni.CoreRaster

/**
 * A raster is a digital representation of the real world consisting of a grid of square cells, each with an attribute
 * such as altitude or temperature. A raster can be stored locally on the file system in an unencoded or encoded format.
 */
public sealed class Raster protected constructor(internal val coreRaster: CoreRaster) : Loadable by LoadableImplWithCore(coreRaster) {
	
	/**
	 * The raster function of the raster.
	 */
	private var _function: RasterFunction? = null
	
	/**
	 * Wrapped once and cached in _function; a null result stays null, so reads keep asking the
	 * core until it has a function.
	 */
	public val function: RasterFunction?
		get() = _function ?: RasterFunction.Factory.convertToPublic(coreRaster.function).also { _function = it }
	
	/**
	 * The type of raster.
	 */
	internal val objectType: RasterType
		get() = RasterType.Factory.convertToPublic(coreRaster.objectType)
	
	/**
	 * The path of a local file or downloaded portal item.
	 */
	public val path: String?
		get() = coreRaster.path
	
	/**
	 * Handle the completed raster function request with the passed in requestId.
	 *
	 * @param requestId the requestId of the completed request and should match up to a raster function request that was started
	 * @param data byte array of the data returned from the execution of the request
	 * @param userDefinedError any generic object that is used to determine if an error occurred
	 */
	internal fun handleResponse(requestId: Long, data: ByteArray?, userDefinedError: Any?) {
		// Passes the request ID, data and error object unchanged to the core raster.
		coreRaster.handleResponse(requestId, data, userDefinedError)
	}
	
	public companion object {
		/**
		 * Factory method to create a raster from the given [rasterFunction].
		 */
		public fun createWithRasterFunction(rasterFunction: RasterFunction): Raster =
			RasterImpl(rasterFunction)
		
		/**
		 * Factory method to create a raster given the path to a local raster file.
		 */
		public fun createWithPath(path: String): Raster =
			RasterImpl(path)
	}
	
	/**
	 * Type-aware wrapping lives in RasterFactory; this object only makes it reachable as
	 * Raster.Factory.
	 */
	internal object Factory : RasterFactory()
}
