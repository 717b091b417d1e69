/*
 * Interface for wrappers exposing an attribute dictionary and a geometry.
 */
package com.sytenix.internal.jni;

public interface CoreGeoElement {
    CoreDictionary getAttributes();
    CoreGeometry getGeometry();
}
