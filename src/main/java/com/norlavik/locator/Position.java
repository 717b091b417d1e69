/*
 * Exposes a native position estimate to Java: a 3D coordinate extended with accuracy, variances,
 * timestamps, a source tag and quality figures. Each getter and setter forwards to one native
 * call. It keeps two pointers: nativePtr2 to the position itself and, through the superclass, an
 * upcast pointer to its Coordinate3D part, so inherited methods act on the same object. Ownership
 * is shared through the inherited swigCMemOwn flag, and delete releases the position once before
 * delegating to the base class.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

public class Position extends Coordinate3D {
    /**
     * Pointer to the native position, used by getCPtr, equals, hashCode and every forwarded call;
     * delete sets it to 0.
     */
    public transient long nativePtr2;

    /**
     * Hands the base class the upcast pointer, so Coordinate3D methods see the coordinate part of
     * this same object. The ownership flag passed along is the one delete checks here.
     */
    public Position(long nativePtr2, boolean swigCMemOwn) {
        super(indoorslocatorJNI.Position_SWIGUpcast(nativePtr2), swigCMemOwn);
        this.nativePtr2 = nativePtr2;
    }

    /**
     * Compares pointers only, so two proxies are equal exactly when they wrap the same native
     * position. The equals(Position) overload below asks native code instead.
     */
    public boolean equals(Object other) {
        return other instanceof Position && ((Position)other).nativePtr2 == this.nativePtr2;
    }

    public void setAccuracy(Distance accuracy) {
        indoorslocatorJNI.Position_setAccuracy__SWIG_0(this.nativePtr2, this, Distance.getCPtr(accuracy), accuracy);
    }

    /**
     * Overload taking another position, whose pointer (or 0 when null) is passed to native code.
     */
    public void setAccuracy(Position position) {
        indoorslocatorJNI.Position_setAccuracy__SWIG_1(this.nativePtr2, this, getCPtr(position), position);
    }

    public Position() {
        this(indoorslocatorJNI.new_Position__SWIG_0(), true);
    }

    /**
     * Overloads rather than overrides equals(Object). A call with a static argument type of
     * Position picks this native comparison, while collections and calls through Object use the
     * pointer comparison.
     */
    public boolean equals(Position position) {
        return indoorslocatorJNI.Position_equals(this.nativePtr2, this, getCPtr(position), position);
    }

    public Position(Coordinate3D coordinate) {
        this(indoorslocatorJNI.new_Position__SWIG_1(Coordinate3D.getCPtr(coordinate), coordinate), true);
    }

    /**
     * Each public constructor builds a new native position and takes ownership of it, so delete or
     * finalize will free it.
     */
    public Position(Coordinate3D coordinate, Time tCreated, Time tEst) {
        this(indoorslocatorJNI.new_Position__SWIG_2(Coordinate3D.getCPtr(coordinate), coordinate, Time.getCPtr(tCreated), tCreated, Time.getCPtr(tEst), tEst), true);
    }

    public Position(Distance distance, Distance otherDistance, int number, Time time, Time otherTime) {
        this(indoorslocatorJNI.new_Position__SWIG_3(Distance.getCPtr(distance), distance, Distance.getCPtr(otherDistance), otherDistance, number, Time.getCPtr(time), time, Time.getCPtr(otherTime), otherTime), true);
    }

    public Position(Distance distance, Distance otherDistance, int number, Time time, Time otherTime, double first) {
        this(indoorslocatorJNI.new_Position__SWIG_4(Distance.getCPtr(distance), distance, Distance.getCPtr(otherDistance), otherDistance, number, Time.getCPtr(time), time, Time.getCPtr(otherTime), otherTime, first), true);
    }

    public Position(Distance distance, Distance otherDistance, int number, Time time, Time otherTime, double first, double second, double third) {
        this(indoorslocatorJNI.new_Position__SWIG_5(Distance.getCPtr(distance), distance, Distance.getCPtr(otherDistance), otherDistance, number, Time.getCPtr(time), time, Time.getCPtr(otherTime), otherTime, first, second, third), true);
    }

    public Position(Distance distance, Distance otherDistance, int number, Time time, Time otherTime, double first, double second, double third, double fourth) {
        this(indoorslocatorJNI.new_Position__SWIG_6(Distance.getCPtr(distance), distance, Distance.getCPtr(otherDistance), otherDistance, number, Time.getCPtr(time), time, Time.getCPtr(otherTime), otherTime, first, second, third, fourth), true);
    }

    public Position(Distance distance, Distance otherDistance, int number, Time time, Time otherTime, double first, double second, double third, double fourth, long longValue) {
        this(indoorslocatorJNI.new_Position__SWIG_7(Distance.getCPtr(distance), distance, Distance.getCPtr(otherDistance), otherDistance, number, Time.getCPtr(time), time, Time.getCPtr(otherTime), otherTime, first, second, third, fourth, longValue), true);
    }

    /**
     * The source is converted to its integer code first, so a null source throws
     * NullPointerException before any native object is created.
     */
    public Position(Position.Source source, Distance distance, Distance otherDistance, int number, Time time, Time otherTime, double first, double second, double third, double fourth, long longValue) {
        this(indoorslocatorJNI.new_Position__SWIG_8(source.swigValue(), Distance.getCPtr(distance), distance, Distance.getCPtr(otherDistance), otherDistance, number, Time.getCPtr(time), time, Time.getCPtr(otherTime), otherTime, first, second, third, fourth, longValue), true);
    }

    /**
     * Returns 0 for null, so native calls receive an absent position as a zero pointer.
     */
    public static long getCPtr(Position position) {
        return position == null ? 0L : position.nativePtr2;
    }

    /**
     * Frees the native position only while this proxy owns it. The flag is cleared first, so
     * repeated calls, including the one from finalize, free nothing more.
     */
    public synchronized void delete() {
        if (this.nativePtr2 != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                indoorslocatorJNI.delete_Position(this.nativePtr2);
            }

            this.nativePtr2 = 0L;
        }

        // Delegates to the base class once this pointer is zeroed; the shared ownership flag is
        // already false when it runs.
        super.delete();
    }

    public void finalize() {
        this.delete();
    }

    /**
     * Wraps the returned pointer as an owning Distance, so that copy is freed by its own delete.
     * Unlike the time getters, a 0 pointer is not turned into null.
     */
    public Distance getAccuracy() {
        return new Distance(indoorslocatorJNI.Position_getAccuracy(this.nativePtr2, this), true);
    }

    public double getCircularVar() {
        return indoorslocatorJNI.Position_getCircularVar(this.nativePtr2, this);
    }

    public double getCov_xy() {
        return indoorslocatorJNI.Position_cov_xy_get(this.nativePtr2, this);
    }

    public double getFlip_error() {
        return indoorslocatorJNI.Position_flip_error_get(this.nativePtr2, this);
    }

    public long getFlip_lenObs() {
        return indoorslocatorJNI.Position_flip_lenObs_get(this.nativePtr2, this);
    }

    public double getFlip_maxWeight() {
        return indoorslocatorJNI.Position_flip_maxWeight_get(this.nativePtr2, this);
    }

    public double getFloor_confidence() {
        return indoorslocatorJNI.Position_floor_confidence_get(this.nativePtr2, this);
    }

    public double getGnss_error() {
        return indoorslocatorJNI.Position_gnss_error_get(this.nativePtr2, this);
    }

    public boolean getIsInterpolated() {
        return indoorslocatorJNI.Position_isInterpolated_get(this.nativePtr2, this);
    }

    public double getLatpos() {
        return indoorslocatorJNI.Position_latpos_get(this.nativePtr2, this);
    }

    public double getLongpos() {
        return indoorslocatorJNI.Position_longpos_get(this.nativePtr2, this);
    }

    public long getNetworks() {
        return indoorslocatorJNI.Position_networks_get(this.nativePtr2, this);
    }

    public String getPositionEnumAsString() {
        return indoorslocatorJNI.Position_getPositionEnumAsString(this.nativePtr2, this);
    }

    /**
     * Converts the stored integer with Source.swigToEnum, which throws IllegalArgumentException if
     * native code holds a value no constant carries.
     */
    public Position.Source getSource() {
        return Position.Source.swigToEnum(indoorslocatorJNI.Position_source_get(this.nativePtr2, this));
    }

    /**
     * Returns a non-owning wrapper, so deleting it frees nothing; a 0 pointer yields null. getTEst
     * works the same way.
     */
    public Time getTCreated() {
        long timePtr = indoorslocatorJNI.Position_tCreated_get(this.nativePtr2, this);
        return timePtr == 0L ? null : new Time(timePtr, false);
    }

    public Time getTEst() {
        long timePtr = indoorslocatorJNI.Position_tEst_get(this.nativePtr2, this);
        return timePtr == 0L ? null : new Time(timePtr, false);
    }

    public double getVar_x() {
        return indoorslocatorJNI.Position_var_x_get(this.nativePtr2, this);
    }

    public double getVar_y() {
        return indoorslocatorJNI.Position_var_y_get(this.nativePtr2, this);
    }

    public boolean hasT() {
        return indoorslocatorJNI.Position_hasT(this.nativePtr2, this);
    }

    /**
     * Keeps the low 32 bits of the pointer, so equal pointers hash equally, consistent with
     * equals(Object).
     */
    public int hashCode() {
        return (int)this.nativePtr2;
    }

    public void set2D(Coordinate2D coordinate) {
        indoorslocatorJNI.Position_set2D(this.nativePtr2, this, Coordinate2D.getCPtr(coordinate), coordinate);
    }

    public void set3D(Coordinate3D coordinate) {
        indoorslocatorJNI.Position_set3D(this.nativePtr2, this, Coordinate3D.getCPtr(coordinate), coordinate);
    }

    public void setCov_xy(double value) {
        indoorslocatorJNI.Position_cov_xy_set(this.nativePtr2, this, value);
    }

    public void setFlip_error(double value) {
        indoorslocatorJNI.Position_flip_error_set(this.nativePtr2, this, value);
    }

    public void setFlip_lenObs(long value) {
        indoorslocatorJNI.Position_flip_lenObs_set(this.nativePtr2, this, value);
    }

    public void setFlip_maxWeight(double value) {
        indoorslocatorJNI.Position_flip_maxWeight_set(this.nativePtr2, this, value);
    }

    public void setFloor_confidence(double value) {
        indoorslocatorJNI.Position_floor_confidence_set(this.nativePtr2, this, value);
    }

    public void setGnss_error(double value) {
        indoorslocatorJNI.Position_gnss_error_set(this.nativePtr2, this, value);
    }

    public void setIsInterpolated(boolean interpolated) {
        indoorslocatorJNI.Position_isInterpolated_set(this.nativePtr2, this, interpolated);
    }

    public void setLatpos(double value) {
        indoorslocatorJNI.Position_latpos_set(this.nativePtr2, this, value);
    }

    public void setLongpos(double value) {
        indoorslocatorJNI.Position_longpos_set(this.nativePtr2, this, value);
    }

    public void setNetworks(long networks) {
        indoorslocatorJNI.Position_networks_set(this.nativePtr2, this, networks);
    }

    /**
     * A null source throws NullPointerException before the native call.
     */
    public void setSource(Position.Source source) {
        indoorslocatorJNI.Position_source_set(this.nativePtr2, this, source.swigValue());
    }

    /**
     * A null time is sent as pointer 0; setTEst does the same.
     */
    public void setTCreated(Time time) {
        indoorslocatorJNI.Position_tCreated_set(this.nativePtr2, this, Time.getCPtr(time), time);
    }

    public void setTEst(Time time) {
        indoorslocatorJNI.Position_tEst_set(this.nativePtr2, this, Time.getCPtr(time), time);
    }

    public void setVar1d(double value) {
        indoorslocatorJNI.Position_setVar1d(this.nativePtr2, this, value);
    }

    public void setVar_x(double value) {
        indoorslocatorJNI.Position_var_x_set(this.nativePtr2, this, value);
    }

    public void setVar_y(double value) {
        indoorslocatorJNI.Position_var_y_set(this.nativePtr2, this, value);
    }

    /**
     * Origins a position estimate can report, exchanged with native code as integer codes.
     */
    public static enum Source {
        UNKNOWN,
        WIFI,
        BLE,
        WIFI_BLE,
        GPS,
        APPLE;

        public final int value;

        /**
         * Each constant takes the next value of the shared SwigValueCounter.counter in declaration
         * order. The codes are therefore consecutive, starting from whatever that counter held
         * when the enum was initialised.
         */
        private Source() {
            this.value = SwigValueCounter.counter++;
        }

        /**
         * Indexes by code when the slot's value matches, otherwise scans all six constants, and
         * throws IllegalArgumentException when none carries the code. The fast path only hits when
         * codes equal declaration positions.
         */
        public static Position.Source swigToEnum(int swigValue) {
            Position.Source[] constants = (Position.Source[])Position.Source.class.getEnumConstants();
            if (swigValue < constants.length && swigValue >= 0 && constants[swigValue].value == swigValue) {
                return constants[swigValue];
            } else {
                Position.Source[] array = constants;
                int length = constants.length;

                for(int index = 0; index < length; ++index) {
                    Position.Source candidate = array[index];
                    if (candidate.value == swigValue) {
                        return candidate;
                    }
                }

                throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, Position.Source.class, "No enum ", " with value "));
            }
        }

        public final int swigValue() {
            return this.value;
        }
    }
}
