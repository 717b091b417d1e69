/*
 * Stores a coordinate as a double array whose length is its dimension count. The value constructor
 * and setCoordinateData both go through initFromArray, which copies the source into a new array,
 * while getCoordinateData returns the live array itself. The no-argument constructor leaves the
 * array null, so a subclass must fill it before any method that reads its length runs.
 */
package com.norlavik.coordinates;

import java.util.Arrays;

import app.util3.B7_2;
import app.util3.C7_2;

public abstract class CoordinateBase implements CoordinateDataSource {
    protected double[] coordinateData;

    public CoordinateBase() {
    }

    public CoordinateBase(double... source) {
        initFromArray(3, source);
    }

    @Override
    public double[] getCoordinateData() {
        return this.coordinateData;
    }

    public void copyCoordinateData(CoordinateDataSource source) {
        setCoordinateData(source.getCoordinateData());
    }

    public void setCoordinateData(double[] source) {
        // Keeps the current size: a longer source is cut, and a 3-component coordinate given {1,
        // 2} becomes {1, 2, 0}.
        initFromArray(getNDimensions(), source);
    }

    public void setComponent(int index, double value) {
        B7_2.f("Trying to set component " + index + " which is out of range [0," + this.coordinateData.length + "]", index, this.coordinateData.length);
        this.coordinateData[index] = value;
    }

    public double getComponent(int index) {
        B7_2.f("Trying to get component " + index + " which is out of range [0," + this.coordinateData.length + "]", index, this.coordinateData.length);
        return this.coordinateData[index];
    }

    public int getNDimensions() {
        return this.coordinateData.length;
    }

    public void initFromArray(int requestedDims, double... source) {
        if (requestedDims <= 0) {
            throw new IllegalArgumentException(C7_2.a("Number of dimensions %s is not > 0", Integer.valueOf(requestedDims)));
        }
        int maxIndex = requestedDims - 1;
        int sl = source.length;
        String msg = "Source is coordinateData of size " + source.length + " -  must have at least " + requestedDims + " entries";
        // Allows the source to be at most one entry short: with requestedDims 3, length 2 passes
        // (maxIndex 2 equals sl 2) and length 1 throws.
        if (maxIndex < 0 || maxIndex > sl) {
            throw new IndexOutOfBoundsException(B7_2.a(msg, maxIndex, sl));
        }
        // Missing trailing components are padded with zeros.
        this.coordinateData = Arrays.copyOf(source, requestedDims);
    }

    @Override
    public int hashCode() {
        int result = 31 + Arrays.hashCode(this.coordinateData);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Runtime classes must match, so different subclasses holding equal arrays are unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CoordinateBase other = (CoordinateBase) obj;
        return Arrays.equals(this.coordinateData, other.coordinateData);
    }
}
