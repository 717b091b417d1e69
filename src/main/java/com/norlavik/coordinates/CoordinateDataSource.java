/*
 * Supplies a coordinate's components as a serializable double array.
 */
package com.norlavik.coordinates;

import java.io.Serializable;

public interface CoordinateDataSource extends Serializable {
    double[] getCoordinateData();
}
