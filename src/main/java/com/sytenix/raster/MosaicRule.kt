/*
 * Wraps a native core mosaic rule and exposes its settings as Kotlin properties, with every read
 * and write going straight to that core object. Scalar settings such as the sort field, the where
 * clause and the mosaic method keep no local state. The rendering rule, the viewpoint and both ID
 * lists are wrapped once and kept in private backing fields, so repeated reads return the same
 * object. Setters update the backing field and the core object together, so the two stay in step.
 */
package com.sytenix.raster

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreMosaicRule
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.Viewpoint

/**
 * A mosaic rule defines how individual rasters are managed, viewed, and affect each other when they overlap. Among other
 * capabilities, they manage how rasters are prioritized for display and whether pixel values from selected overlapping rasters
 * are blended or otherwise combined.
 */
public class MosaicRule internal constructor(internal val coreMosaicRule: CoreMosaicRule) {
	/**
	 * Creates a mosaic rule.
	 */
	public constructor() : this(CoreMosaicRule())
	
	/**
	 * Cache of the wrapper handed out by itemRenderingRule; while it is null, each read asks the
	 * core object again.
	 */
	private var _itemRenderingRule: RenderingRule? = null
	
	/**
	 * The rendering rule to be used for a raster with a mosaic dataset of raster products as input.
	 */
	public var itemRenderingRule: RenderingRule?
		get() = _itemRenderingRule ?: RenderingRule.Factory.convertToPublic(coreMosaicRule.itemRenderingRule).also { _itemRenderingRule = it }
		set(value) {
			// The cache is replaced before the core is written, so setting null also clears it and
			// the next read re-wraps whatever the core then holds.
			_itemRenderingRule = value
			coreMosaicRule.itemRenderingRule = value?.coreRenderingRule
		}
	
	/**
	 * Filled on the first read of lockRasterIds; the property has no setter, so callers can change
	 * the list's contents but never replace the list.
	 */
	private var _lockRasterIds: MutableListImpl<Long>? = null
	
	/**
	 * A list of IDs of the rasters that should be included in the mosaic result.
	 */
	public val lockRasterIds: MutableList<Long> get() = _lockRasterIds ?: coreMosaicRule.lockRasterIds.convertToPublic<Long>().also { _lockRasterIds = it }
	
	/**
	 * The algorithm used to combine pixels from all of the input images that intersect a raster cell.
	 */
	public var mosaicMethod: MosaicMethod
		get() = MosaicMethod.Factory.convertToPublic(coreMosaicRule.mosaicMethod)
		set(value) {
			coreMosaicRule.mosaicMethod = value.coreMosaicMethod
		}
	
	/**
	 * The operation used to choose a cell value from all of the cell values that overlap each other.
	 */
	public var mosaicOperation: MosaicOperation
		get() = MosaicOperation.Factory.convertToPublic(coreMosaicRule.mosaicOperation)
		set(value) {
			coreMosaicRule.mosaicOperation = value.coreMosaicOperation
		}
	
	/**
	 * The rasters can be made visible using an array of Raster IDs in the raster list.
	 */
	private var _rasterIds: MutableListImpl<Long>? = null
	
	/**
	 * Like lockRasterIds, the first read wraps the core list and every later read returns that
	 * same instance.
	 */
	public val rasterIds: MutableList<Long> get() = _rasterIds ?: coreMosaicRule.rasterIds.convertToPublic<Long>().also { _rasterIds = it }
	
	/**
	 * The field used to sort the rasters in the mosaic.
	 */
	public var sortField: String
		get() = coreMosaicRule.sortField
		set(value) {
			coreMosaicRule.sortField = value
		}
	
	/**
	 * The value of the field previously set on sortField in the mosaicRule.
	 */
	public var sortValue: String
		get() = coreMosaicRule.sortValue
		set(value) {
			coreMosaicRule.sortValue = value
		}
	
	/**
	 * The getter caches through a null-safe also, so a null from the core is never stored and each
	 * read asks again until a viewpoint exists.
	 */
	private var _viewpoint: Viewpoint? = null
	
	/**
	 * The reference point used to sort the rasters in the mosaic with respect to their distance from the point.
	 */
	public var viewpoint: Viewpoint?
		get() = _viewpoint ?: Viewpoint.Factory.convertToPublic(coreMosaicRule.viewpoint)?.also { _viewpoint = it }
		set(value) {
			_viewpoint = value
			coreMosaicRule.viewpoint = value?.coreViewpoint
		}
	
	/**
	 * The SQL clause used for selecting the rasters from the raster catalog.
	 */
	public var whereClause: String
		get() = coreMosaicRule.whereClause
		set(value) {
			coreMosaicRule.whereClause = value
		}
	
	/**
	 * Indicates whether the rasters are sorted in ascending order based on their sort values.
	 */
	public var isAscending: Boolean
		get() = coreMosaicRule.isAscending
		set(value) {
			coreMosaicRule.isAscending = value
		}
	
	internal object Factory : WrappingFactory<CoreMosaicRule, MosaicRule>(::MosaicRule)
}
