/*
 * Adapts a core floor-aware object to FloorAware. It keeps a local copy of the floor definition
 * wrapper so repeated reads reuse it, while writes update both that copy and the core.
 */
package com.sytenix.mapping.floor

import com.sytenix.internal.jni.CoreFloorAware

/**
 * An implementation of the FloorAware interface wrapping the provided CoreFloorAware instance.
 */
internal class FloorAwareImpl(
  internal val coreFloorAware: CoreFloorAware
) : FloorAware {

  private var _floorDefinition: LayerFloorDefinition? = null

  public override var floorDefinition: LayerFloorDefinition?
    get() = _floorDefinition ?: LayerFloorDefinition.Factory.convertToPublic(coreFloorAware.floorDefinition).also {
      _floorDefinition = it
    }
    set(value) {
      _floorDefinition = value
      coreFloorAware.floorDefinition = value?.coreLayerFloorDefinition
    }
}
