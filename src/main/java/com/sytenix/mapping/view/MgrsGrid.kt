package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreMGRSGrid
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A [MgrsGrid] is a specific implementation of the [Grid] class using the Military Grid
 * Reference System (MGRS) , commonly used for military and civilian mapping purposes, to dissect the
 * world into multiple zones and grid cells. The system is primarily based on the Universal Transverse
 * Mercator (UTM) system with some modifications. This grid provides enhanced flexibility through the
 * use of code prefixes and providing additional details to better divide the grid into specific
 * sections making it more suited than UTM.
 */
public class MgrsGrid internal constructor(
  @get:JvmSynthetic
  internal val coreMgrsGrid: CoreMGRSGrid
) : Grid(coreMgrsGrid) {

  /**
   * Indicates the label unit style type for Military Grid Reference System.
   */
  public var labelUnit: MgrsGridLabelUnit
    get() = MgrsGridLabelUnit.Factory.convertToPublic(coreMgrsGrid.labelUnit)
    set(value) {
      // Writes go straight to the core grid. The getter converts the core value again on every
      // read, so no separate copy is kept here.
      coreMgrsGrid.labelUnit = value.coreMgrsGridLabelUnit
    }

  /**
   * Wraps an existing core grid through the internal constructor.
   */
  internal object Factory : WrappingFactory<CoreMGRSGrid, MgrsGrid>(::MgrsGrid)

  /**
   * Creates a new core grid that this wrapper then holds.
   */
  public constructor() : this(CoreMGRSGrid())
}
