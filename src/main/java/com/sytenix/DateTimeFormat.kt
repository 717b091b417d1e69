/*
 * Mirrors the core date/time format enumeration as a sealed class of singleton objects, each
 * holding one CoreDateTimeFormat constant. Outgoing code reads coreDateTimeFormat from a public
 * object to pass to the core, while Factory.convertToPublic maps a core constant back to the
 * matching object. Because every subtype is an object, the conversion always returns the shared
 * instance, so equality checks and exhaustive when expressions over DateTimeFormat work without
 * any per-instance state.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreDateTimeFormat

/**
 * A date/time format, backed by a [CoreDateTimeFormat] value.
 */
public sealed class DateTimeFormat(internal val coreDateTimeFormat: CoreDateTimeFormat) {

    /**
     * Every object wraps a distinct constant, and convertToPublic relies on that one-to-one
     * pairing to return the object whose coreDateTimeFormat equals its input. A new object here
     * needs a matching branch there, or converting its constant back throws.
     */
    public object DayShortMonthYear : DateTimeFormat(CoreDateTimeFormat.DAYSHORTMONTHYEAR)

    /**
     * Objects with a 24 suffix each wrap a separate core constant from their unsuffixed partner,
     * so the two are never equal.
     */
    public object DayShortMonthYearLongTime : DateTimeFormat(CoreDateTimeFormat.DAYSHORTMONTHYEARLONGTIME)

    public object DayShortMonthYearLongTime24 : DateTimeFormat(CoreDateTimeFormat.DAYSHORTMONTHYEARLONGTIME24)

    public object DayShortMonthYearShortTime : DateTimeFormat(CoreDateTimeFormat.DAYSHORTMONTHYEARSHORTTIME)

    public object DayShortMonthYearShortTime24 : DateTimeFormat(CoreDateTimeFormat.DAYSHORTMONTHYEARSHORTTIME24)

    public object LongDateLongTime : DateTimeFormat(CoreDateTimeFormat.LONGDATELONGTIME)

    public object LongDateLongTime24 : DateTimeFormat(CoreDateTimeFormat.LONGDATELONGTIME24)

    public object LongDateShortTime : DateTimeFormat(CoreDateTimeFormat.LONGDATESHORTTIME)

    public object LongDateShortTime24 : DateTimeFormat(CoreDateTimeFormat.LONGDATESHORTTIME24)

    public object LongMonthDayYear : DateTimeFormat(CoreDateTimeFormat.LONGMONTHDAYYEAR)

    public object LongMonthDayYearLongTime : DateTimeFormat(CoreDateTimeFormat.LONGMONTHDAYYEARLONGTIME)

    public object LongMonthDayYearLongTime24 : DateTimeFormat(CoreDateTimeFormat.LONGMONTHDAYYEARLONGTIME24)

    public object LongMonthDayYearShortTime : DateTimeFormat(CoreDateTimeFormat.LONGMONTHDAYYEARSHORTTIME)

    public object LongMonthDayYearShortTime24 : DateTimeFormat(CoreDateTimeFormat.LONGMONTHDAYYEARSHORTTIME24)

    public object LongMonthYear : DateTimeFormat(CoreDateTimeFormat.LONGMONTHYEAR)

    /**
     * LongTime and ShortTime, like Year and the date-only objects further down, appear in
     * convertToPublic in a different order than here; order has no effect because each branch
     * tests one distinct constant.
     */
    public object LongTime : DateTimeFormat(CoreDateTimeFormat.LONGTIME)

    public object ShortDateLongTime : DateTimeFormat(CoreDateTimeFormat.SHORTDATELONGTIME)

    public object ShortDateLongTime24 : DateTimeFormat(CoreDateTimeFormat.SHORTDATELONGTIME24)

    public object ShortDateLeLongTime : DateTimeFormat(CoreDateTimeFormat.SHORTDATELELONGTIME)

    public object ShortDateLeLongTime24 : DateTimeFormat(CoreDateTimeFormat.SHORTDATELELONGTIME24)

    public object ShortDateLeShortTime : DateTimeFormat(CoreDateTimeFormat.SHORTDATELESHORTTIME)

    public object ShortDateLeShortTime24 : DateTimeFormat(CoreDateTimeFormat.SHORTDATELESHORTTIME24)

    public object ShortDateShortTime : DateTimeFormat(CoreDateTimeFormat.SHORTDATESHORTTIME)

    public object ShortDateShortTime24 : DateTimeFormat(CoreDateTimeFormat.SHORTDATESHORTTIME24)

    public object ShortMonthYear : DateTimeFormat(CoreDateTimeFormat.SHORTMONTHYEAR)

    public object ShortTime : DateTimeFormat(CoreDateTimeFormat.SHORTTIME)

    public object Year : DateTimeFormat(CoreDateTimeFormat.YEAR)

    public object LongDate : DateTimeFormat(CoreDateTimeFormat.LONGDATE)

    public object ShortDate : DateTimeFormat(CoreDateTimeFormat.SHORTDATE)

    public object ShortDateLe : DateTimeFormat(CoreDateTimeFormat.SHORTDATELE)

    /**
     * Factory is nested in the sealed class but does not extend it, so it is not a DateTimeFormat
     * value and never needs a branch in a when over the type.
     */
    public object Factory {

        /**
         * Converts internal CoreDateTimeFormat enum to public type.
         *
         * @return public type DateTimeFormat
         *
         * @suppress
         */
        @Suppress("ConvertObjectToDataObject")
        public fun convertToPublic(coreDateTimeFormat: CoreDateTimeFormat): DateTimeFormat {
            // The when tests the constant against thirty explicit branches, one per public object,
            // and returns that singleton; for example, CoreDateTimeFormat.YEAR reaches the Year
            // branch and returns the Year object, whose coreDateTimeFormat is YEAR again.
            return when (coreDateTimeFormat) {
                CoreDateTimeFormat.DAYSHORTMONTHYEAR -> DayShortMonthYear
                CoreDateTimeFormat.LONGDATE -> LongDate
                CoreDateTimeFormat.LONGMONTHDAYYEAR -> LongMonthDayYear
                CoreDateTimeFormat.LONGMONTHYEAR -> LongMonthYear
                CoreDateTimeFormat.SHORTDATE -> ShortDate
                CoreDateTimeFormat.SHORTDATELE -> ShortDateLe
                CoreDateTimeFormat.SHORTDATELELONGTIME -> ShortDateLeLongTime
                CoreDateTimeFormat.SHORTDATELELONGTIME24 -> ShortDateLeLongTime24
                CoreDateTimeFormat.SHORTDATELESHORTTIME -> ShortDateLeShortTime
                CoreDateTimeFormat.SHORTDATELESHORTTIME24 -> ShortDateLeShortTime24
                CoreDateTimeFormat.SHORTDATELONGTIME -> ShortDateLongTime
                CoreDateTimeFormat.SHORTDATELONGTIME24 -> ShortDateLongTime24
                CoreDateTimeFormat.SHORTDATESHORTTIME -> ShortDateShortTime
                CoreDateTimeFormat.SHORTDATESHORTTIME24 -> ShortDateShortTime24
                CoreDateTimeFormat.SHORTMONTHYEAR -> ShortMonthYear
                CoreDateTimeFormat.YEAR -> Year
                CoreDateTimeFormat.LONGTIME -> LongTime
                CoreDateTimeFormat.SHORTTIME -> ShortTime
                CoreDateTimeFormat.DAYSHORTMONTHYEARLONGTIME -> DayShortMonthYearLongTime
                CoreDateTimeFormat.DAYSHORTMONTHYEARLONGTIME24 -> DayShortMonthYearLongTime24
                CoreDateTimeFormat.DAYSHORTMONTHYEARSHORTTIME -> DayShortMonthYearShortTime
                CoreDateTimeFormat.DAYSHORTMONTHYEARSHORTTIME24 -> DayShortMonthYearShortTime24
                CoreDateTimeFormat.LONGDATELONGTIME -> LongDateLongTime
                CoreDateTimeFormat.LONGDATELONGTIME24 -> LongDateLongTime24
                CoreDateTimeFormat.LONGDATESHORTTIME -> LongDateShortTime
                CoreDateTimeFormat.LONGDATESHORTTIME24 -> LongDateShortTime24
                CoreDateTimeFormat.LONGMONTHDAYYEARLONGTIME -> LongMonthDayYearLongTime
                CoreDateTimeFormat.LONGMONTHDAYYEARLONGTIME24 -> LongMonthDayYearLongTime24
                CoreDateTimeFormat.LONGMONTHDAYYEARSHORTTIME -> LongMonthDayYearShortTime
                // Any constant not listed, such as one added to the core enum without a public
                // object, falls through to the else branch and throws IllegalArgumentException
                // instead of returning a default.
                CoreDateTimeFormat.LONGMONTHDAYYEARSHORTTIME24 -> LongMonthDayYearShortTime24
                else -> throw IllegalArgumentException("Could not convert internal CoreDateTimeFormat enum value to public type.")
            }
        }
    }
}
