/*
 * Wraps a core set of named raster function arguments, and every method forwards directly to the
 * core object. String values go in through setArgument. Rasters go in through setRaster, which
 * passes the raster's core object. The name getters convert the core's name collections on every
 * call instead of caching them.
 */
package com.sytenix.raster

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreRasterFunctionArguments
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains a named collection of key-value pairs that can be associated with a raster function.
 * Arguments take string values; rasters are set by name with [setRaster].
 * See [RasterFunction].
 */
public class RasterFunctionArguments internal constructor(internal val coreRasterFunctionArguments: CoreRasterFunctionArguments) {
	
	/**
	 * Creates an instance of RasterFunctionArguments.
	 */
	public constructor() : this(CoreRasterFunctionArguments())
	
	/**
	 * Specifies an argument with a string value.
	 *
	 * @param name The [name] of the argument used as the key.
	 * @param value The [value] of the argument used as the value.
	 */
	public fun setArgument(name: String, value: String): Unit =
		coreRasterFunctionArguments.setArgument(name, value)
	
	/**
	 * Specifies an argument with a specific variable [name].
	 *
	 * @param raster The raster used in the argument as the value.
	 */
	public fun setRaster(name: String, raster: Raster): Unit =
		coreRasterFunctionArguments.setRaster(name, raster.coreRaster)
	
	/**
	 * The names of arguments contained in the raster function.
	 */
	public fun getArgumentNames(): List<String> = coreRasterFunctionArguments.argumentNames.convertToPublic()
	
	/**
	 * The names of rasters contained in the raster function.
	 */
	public fun getRasterNames(): List<String> = coreRasterFunctionArguments.rasterNames.convertToPublic()
	
	/**
	 * Lets other wrappers, such as RasterFunction.arguments, turn a core arguments object into
	 * this class through the primary constructor.
	 */
	internal object Factory : WrappingFactory<CoreRasterFunctionArguments, RasterFunctionArguments>(::RasterFunctionArguments)
}
