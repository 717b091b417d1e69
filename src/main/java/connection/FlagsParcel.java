/*
 * Holds a version, two boolean flags and two int limits, all final and set once by the
 * constructor.
 */
package connection;

import android.os.Parcelable;

import app.messaging.ParcelCreators;

/**
 * Version, two flags and two limits.
 */
public final class FlagsParcel {
    /**
     * The creator is typed for FlagsParcel but comes from the general ParcelCreators class, built
     * with an int argument.
     */
    public static final Parcelable.Creator<FlagsParcel> CREATOR = new ParcelCreators(27);

    public final int version;
    public final boolean testProvidedCa;
    public final boolean testDataElevationLowest;
    public final int elevationLowEighth;
    public final int elevationUpTwelve;

    /**
     * The arguments are stored as given, with no range checks, so any int is accepted for either
     * limit.
     */
    public FlagsParcel(int version, boolean testProvidedCa, boolean testDataElevationLowest, int elevationLowEighth, int elevationUpTwelve) {
        this.version = version;
        this.testProvidedCa = testProvidedCa;
        this.testDataElevationLowest = testDataElevationLowest;
        this.elevationLowEighth = elevationLowEighth;
        this.elevationUpTwelve = elevationUpTwelve;
    }
}
