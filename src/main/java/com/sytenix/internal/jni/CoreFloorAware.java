/*
 * Contract for objects whose floor definition can be read and replaced.
 */
package com.sytenix.internal.jni;

public interface CoreFloorAware {
    CoreLayerFloorDefinition getFloorDefinition();
    void setFloorDefinition(CoreLayerFloorDefinition value);
}
