/*
 * Translates between native integer codes and the two spatial relationships a scene layer polygon
 * filter can use.
 */
package com.sytenix.internal.jni;

/**
 * Specifies the spatial relationship of the polygons to the feature geometries.
 */
public enum CoreSceneLayerPolygonFilterSpatialRelationship {
    /**
     * Specifies that the polygons and features do not overlap.
     */
    DISJOINT(0),

    /**
     * Specifies that the features should be contained within the polygons.
     */
    CONTAINS(1),

    ;

    private final int mValue;
    CoreSceneLayerPolygonFilterSpatialRelationship(int value) {
      mValue = value;
    }

    /**
     * Supplies the code sent to native setters such as nativeSetSpatialRelationship.
     */
    public int getValue() {
      return mValue;
    }

    /**
     * Returns the first constant whose stored code equals value: fromValue(1) gives CONTAINS, and
     * any code other than 0 or 1, such as 2, throws UnsupportedOperationException.
     */
    public static CoreSceneLayerPolygonFilterSpatialRelationship fromValue(int value) {
        CoreSceneLayerPolygonFilterSpatialRelationship result = null;
        for (CoreSceneLayerPolygonFilterSpatialRelationship e: CoreSceneLayerPolygonFilterSpatialRelationship.values()) {
            if (value == e.mValue) {
                result = e;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value +" not found in CoreSceneLayerPolygonFilterSpatialRelationship.values()");
        }
        return result;
    }
  };
