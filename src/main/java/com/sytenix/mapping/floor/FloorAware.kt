package com.sytenix.mapping.floor

/**
 * Implemented by layers that are floor aware.
 *
 * The FloorAware interface lets you get and set a [LayerFloorDefinition] from a feature layer or scene layer.
 */
public interface FloorAware {

  /**
   * The floor definition associated with this layer.
   */
  public var floorDefinition: LayerFloorDefinition?
}
