/*
 * Immutable grid or geographic point with a mutable, non-serialised score for ranking. One
 * constructor fills integer x/y and marks lat/long as Double.MAX_VALUE; the other fills lat/long
 * and marks x/y as Integer.MAX_VALUE, and toString uses that marker to choose its format. The hash
 * is computed once in each constructor and cached; equality compares all five position fields but
 * ignores score.
 */
package com.norlavik.shared;

import comparators.ScoreComparator;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Comparator;

public final class Coordinate implements Serializable {

    /**
     * Cached at construction because every field it depends on is final.
     */
    public final int hashcode;
    public static final DecimalFormat SCORE_FORMAT;

    static {
        SCORE_FORMAT = new DecimalFormat("#.##");
    }

    public final int x;
    public final int y;
    /**
     * Transient, so it is reset to 0 after deserialisation; volatile so a score set on one thread
     * is seen by others, and it takes no part in equals or hashCode.
     */
    public transient volatile double score;
    public final int z;
    public final double longpos;
    public final double latpos;

    public static final Comparator<Coordinate> COMPARATOR_BY_SCORE;

    static {
        COMPARATOR_BY_SCORE = new ScoreComparator(4);
    }

    public Coordinate(int x, int y, int z) {
        super();
        this.latpos = 1.7976931348623157E308;
        this.longpos = 1.7976931348623157E308;

        this.x = x;
        this.y = y;
        this.z = z;

        // Standard 31-multiplier hash; for x=1, y=2, z=3: 1*31+1=32, 32*31+2=994, 994*31+3=30817.
        int result = 1;
        result = 31 * result + x;
        result = 31 * result + y;
        result = 31 * result + z;

        this.hashcode = result;
        }

    public Coordinate(double latpos, double longpos, int z) {
        super();
        this.x = 2147483647;
        this.y = 2147483647;

        this.longpos = longpos;
        this.latpos = latpos;
        this.z = z;

        int result = 1;
        // The casts truncate, so lat 48.7 and 48.2 give the same hash while equals still tells
        // them apart by the exact doubles.
        result = 31 * result + ((int)latpos);
        result = 31 * result + ((int)longpos);
        result = 31 * result + z;

        this.hashcode = result;
    }

    public Coordinate(int x, int y, int z, double score) {
        this(x, y, z);
        this.score = score;
        }

    @Override
    public int hashCode() {
        return hashcode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only the lat/long constructor sets both x and y to Integer.MAX_VALUE, so this picks the
        // geographic format.
        if (this.x == Integer.MAX_VALUE && this.y == Integer.MAX_VALUE) {
            sb.append("Coordinate [latpos=");
            sb.append(latpos);
            sb.append(", longpos=");
            sb.append(longpos);
            sb.append(", z=");
        } else {
            sb.append("Coordinate [x=");
            sb.append(x);
            sb.append(", y=");
            sb.append(y);
            sb.append(", z=");
        }

        sb.append(z);
        sb.append(" ,score=");
        // Prints at most two decimals, so a score of 0.456 shows as 0.46.
        sb.append(SCORE_FORMAT.format(score));
        sb.append("]");

        return sb.toString();
    }

    /**
     * Overload taking a Coordinate directly; it checks the same five fields as equals(Object) but
     * skips the class check.
     */
    public boolean equals(Coordinate coordinate){

        if( this == coordinate )
            return true;

        if( null == coordinate )
            return false;

        if (x != coordinate.x)
            return false;

        if (y != coordinate.y)
            return false;

        if (z != coordinate.z)
            return false;

        if (this.latpos != coordinate.latpos)
            return false;

        if (this.longpos != coordinate.longpos)
            return false;

        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (getClass() != o.getClass()) {
            return false;
        } else {
            Coordinate other = (Coordinate)o;
            if (this.x != other.x) {
                return false;
            } else if (this.y != other.y) {
                return false;
            } else if (this.z != other.z) {
                return false;
            } else if (this.latpos != other.latpos) {
                return false;
            } else {
                return this.longpos == other.longpos;
            }
        }
    }

    /**
     * Copies position fields and the cached hash but not score, so the copy starts with score 0.
     */
    public Coordinate(Coordinate points) {
        super();

        this.x = points.x;
        this.y = points.y;
        this.z = points.z;

        this.latpos = points.latpos;
        this.longpos = points.longpos;
        this.hashcode = points.hashcode;
        }
}
