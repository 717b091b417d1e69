/*
 * Maps each of the fourteen core direction message type constants to a singleton object of this
 * sealed class, and back through coreDirectionMessageType. Each object is built from exactly one
 * constant and the Factory maps that constant back to it, so a round trip returns the same
 * instance and objects can be compared with ===. Any constant without a branch makes the Factory
 * throw IllegalArgumentException.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreDirectionMessageType

/**
 * The kind of a direction message.
 */
public sealed class DirectionMessageType(internal val coreDirectionMessageType: CoreDirectionMessageType) {

    /** A alternative name message. */
    public object AlternativeName : DirectionMessageType(CoreDirectionMessageType.ALTERNATIVENAME)

    /** A branch message. */
    public object Branch : DirectionMessageType(CoreDirectionMessageType.BRANCH)

    /** A cross street message. */
    public object CrossStreet : DirectionMessageType(CoreDirectionMessageType.CROSSSTREET)

    /** A street name message. */
    public object StreetName : DirectionMessageType(CoreDirectionMessageType.STREETNAME)

    /** A toward message. */
    public object Toward : DirectionMessageType(CoreDirectionMessageType.TOWARD)

    /** A exit message. */
    public object Exit : DirectionMessageType(CoreDirectionMessageType.EXIT)

    /** A length message. */
    public object Length : DirectionMessageType(CoreDirectionMessageType.LENGTH)

    /** A time message. */
    public object Time : DirectionMessageType(CoreDirectionMessageType.TIME)

    /** A summary message. */
    public object Summary : DirectionMessageType(CoreDirectionMessageType.SUMMARY)

    /** A estimated arrival time message. */
    public object EstimatedArrivalTime : DirectionMessageType(CoreDirectionMessageType.ESTIMATEDARRIVALTIME)

    /** A service time message. */
    public object ServiceTime : DirectionMessageType(CoreDirectionMessageType.SERVICETIME)

    /** A time window message. */
    public object TimeWindow : DirectionMessageType(CoreDirectionMessageType.TIMEWINDOW)

    /** A violation time message. */
    public object ViolationTime : DirectionMessageType(CoreDirectionMessageType.VIOLATIONTIME)

    /** A cumulative length message. */
    public object CumulativeLength : DirectionMessageType(CoreDirectionMessageType.CUMULATIVELENGTH)

    internal object Factory {
        /**
         * Example: CoreDirectionMessageType.TIMEWINDOW goes to TimeWindow, whose
         * coreDirectionMessageType is TIMEWINDOW again; the when is an expression, so every path
         * either returns an object or throws.
         */
        fun convertToPublic(coreDirectionMessageType: CoreDirectionMessageType): DirectionMessageType =
            when (coreDirectionMessageType) {
                // Branch order does not matter here, since each branch tests equality with a
                // different constant.
                CoreDirectionMessageType.ALTERNATIVENAME -> AlternativeName
                CoreDirectionMessageType.BRANCH -> Branch
                CoreDirectionMessageType.CROSSSTREET -> CrossStreet
                CoreDirectionMessageType.STREETNAME -> StreetName
                CoreDirectionMessageType.TOWARD -> Toward
                CoreDirectionMessageType.EXIT -> Exit
                CoreDirectionMessageType.LENGTH -> Length
                CoreDirectionMessageType.TIME -> Time
                CoreDirectionMessageType.SUMMARY -> Summary
                // Names differ only in case and word breaks: ESTIMATEDARRIVALTIME maps to
                // EstimatedArrivalTime.
                CoreDirectionMessageType.ESTIMATEDARRIVALTIME -> EstimatedArrivalTime
                CoreDirectionMessageType.SERVICETIME -> ServiceTime
                CoreDirectionMessageType.TIMEWINDOW -> TimeWindow
                CoreDirectionMessageType.VIOLATIONTIME -> ViolationTime
                // When adding a core constant, add both an object above and a branch here, or
                // converting it will throw.
                CoreDirectionMessageType.CUMULATIVELENGTH -> CumulativeLength
                else -> throw IllegalArgumentException("Could not convert internal CoreDirectionMessageType enum value to public type.")
            }
    }
}
