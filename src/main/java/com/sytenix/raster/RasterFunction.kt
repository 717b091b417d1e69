/*
 * Wraps a core raster function that is built from a file path or parsed from JSON. It wraps the
 * function's arguments lazily, so the same RasterFunctionArguments object is returned on every
 * read once one exists.
 */
package com.sytenix.raster

import com.sytenix.internal.jni.CoreRasterFunction
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines a sequence of raster processing operations to perform on rasters.
 */
public class RasterFunction internal constructor(internal val coreRasterFunction: CoreRasterFunction) {
	public companion object {
		/**
		 * Creates a [RasterFunction] object from the specified [json] string. Returns `null` if the string cannot be
		 * parsed.
		 */
		public fun fromJsonOrNull(json: String): RasterFunction? = try {
			RasterFunction.Factory.convertToPublic(CoreRasterFunction.fromJSON(json))
		} catch (t: Throwable) {
			// Any Throwable from parsing or wrapping is caught here, so bad JSON gives null
			// instead of an exception.
			null
		}
	}
	
	/**
	 * Creates a [RasterFunction] from the file at the given [path].
	 */
	public constructor(path: String) : this(CoreRasterFunction(path))
	
	private var _arguments: RasterFunctionArguments? = null
	
	/**
	 * The raster function arguments used to configure the specified function.
	 */
	public val arguments: RasterFunctionArguments?
		get() = _arguments ?: RasterFunctionArguments.Factory.convertToPublic(coreRasterFunction.arguments).also { _arguments = it }
	
	internal object Factory : WrappingFactory<CoreRasterFunction, RasterFunction>(::RasterFunction)
}
