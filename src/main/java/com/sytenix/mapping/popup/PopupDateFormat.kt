package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupDateFormat
import java.time.format.DateTimeFormatter

/**
 * Represents the format specification for the date information shown in a popup's field that represents
 * a date-time value.
 */
public sealed class PopupDateFormat(
    internal val corePopupDateFormat: CorePopupDateFormat,
    public val pattern: String
) {

    /**
     * Long date format 'EEEE, MMMM d, yyyy'.
     */
    public object LongDate : PopupDateFormat(CorePopupDateFormat.LONGDATE, "EEEE, MMMM d, yyyy")

    /**
     * Short date format 'MM/dd/yyyy'.
     */
    public object ShortDate : PopupDateFormat(CorePopupDateFormat.SHORTDATE, "MM/dd/yyyy")

    /**
     * Short date format 'dd/MM/yyyy'.
     */
    public object ShortDateLe : PopupDateFormat(CorePopupDateFormat.SHORTDATELE, "dd/MM/yyyy")

    /**
     * Long month day year format 'MMMM d, yyyy'.
     */
    public object LongMonthDayYear : PopupDateFormat(CorePopupDateFormat.LONGMONTHDAYYEAR, "MMMM d, yyyy")

    /**
     * Year only 'yyyy'.
     */
    public object Year : PopupDateFormat(CorePopupDateFormat.YEAR, "yyyy")

    /**
     * Month and year 'MMMM yyyy'.
     */
    public object LongMonthYear : PopupDateFormat(CorePopupDateFormat.LONGMONTHYEAR, "MMMM yyyy")

    /**
     * Short month and year 'MMM yyyy'.
     */
    public object ShortMonthYear : PopupDateFormat(CorePopupDateFormat.SHORTMONTHYEAR, "MMM yyyy")

    /**
     * Short date, long time format 'MM/dd/yyyy hh:mm:ss a'.
     */
    public object ShortDateLongTime : PopupDateFormat(CorePopupDateFormat.SHORTDATELONGTIME, "MM/dd/yyyy hh:mm:ss a")

    /**
     * Short date, long time 24 hour format 'MM/dd/yyyy HH:mm:ss'.
     */
    public object ShortDateLongTime24 : PopupDateFormat(CorePopupDateFormat.SHORTDATELONGTIME24, "MM/dd/yyyy HH:mm:ss")

    /**
     * Short date, short time format 'MM/dd/yyyy hh:mm a'.
     */
    public object ShortDateShortTime : PopupDateFormat(CorePopupDateFormat.SHORTDATESHORTTIME, "MM/dd/yyyy hh:mm a")

    /**
     * Short date, short time 24 hour format 'MM/dd/yyyy HH:mm'.
     */
    public object ShortDateShortTime24 : PopupDateFormat(CorePopupDateFormat.SHORTDATESHORTTIME24, "MM/dd/yyyy HH:mm")

    /**
     * Short date(dd/MM/yyyy), long time format 'dd/MM/yyyy hh:mm:ss a'.
     */
    public object ShortDateLeLongTime :
        PopupDateFormat(CorePopupDateFormat.SHORTDATELELONGTIME, "dd/MM/yyyy hh:mm:ss a")

    /**
     * Short date(dd/MM/yyyy), long time 24 hour format 'dd/MM/yyyy HH:mm:ss'.
     */
    public object ShortDateLeLongTime24 :
        PopupDateFormat(CorePopupDateFormat.SHORTDATELELONGTIME24, "dd/MM/yyyy HH:mm:ss")

    /**
     * Short date(dd/MM/yyyy), short time format 'dd/MM/yyyy hh:mm a'.
     */
    public object ShortDateLeShortTime :
        PopupDateFormat(CorePopupDateFormat.SHORTDATELESHORTTIME, "dd/MM/yyyy hh:mm a")

    /**
     * Short date(dd/MM/yyyy), short time 24 hour format 'dd/MM/yyyy HH:mm'.
     */
    public object ShortDateLeShortTime24 :
        PopupDateFormat(CorePopupDateFormat.SHORTDATELESHORTTIME24, "dd/MM/yyyy HH:mm")

    /**
     * Day short month year format 'd MMM yyyy'.
     */
    public object DayShortMonthYear : PopupDateFormat(CorePopupDateFormat.DAYSHORTMONTHYEAR, "d MMM yyyy")

    /**
     * Day short month year, long time format 'd MMM yyyy hh:mm:ss a'.
     */
    public object DayShortMonthYearLongTime :
        PopupDateFormat(CorePopupDateFormat.DAYSHORTMONTHYEARLONGTIME, "d MMM yyyy hh:mm:ss a")

    /**
     * Day short month year, long time 24 hour format 'd MMM yyyy HH:mm:ss'.
     */
    public object DayShortMonthYearLongTime24 :
        PopupDateFormat(CorePopupDateFormat.DAYSHORTMONTHYEARLONGTIME24, "d MMM yyyy HH:mm:ss")

    /**
     * Day short month year, short time format 'd MMM yyyy hh:mm a'.
     */
    public object DayShortMonthYearShortTime :
        PopupDateFormat(CorePopupDateFormat.DAYSHORTMONTHYEARSHORTTIME, "d MMM yyyy hh:mm a")

    /**
     * Day short month year, short time 24 hour format 'd MMM yyyy HH:mm'.
     */
    public object DayShortMonthYearShortTime24 :
        PopupDateFormat(CorePopupDateFormat.DAYSHORTMONTHYEARSHORTTIME24, "d MMM yyyy HH:mm")

    /**
     * Long date, long time format 'EEEE, MMMM d, yyyy hh:mm:ss a'.
     */
    public object LongDateLongTime :
        PopupDateFormat(CorePopupDateFormat.LONGDATELONGTIME, "EEEE, MMMM d, yyyy hh:mm:ss a")

    /**
     * Long date, long time 24 hour format 'EEEE, MMMM d, yyyy HH:mm:ss'.
     */
    public object LongDateLongTime24 :
        PopupDateFormat(CorePopupDateFormat.LONGDATELONGTIME24, "EEEE, MMMM d, yyyy HH:mm:ss")

    /**
     * Long date, short time format 'EEEE, MMMM d, yyyy hh:mm a'.
     */
    public object LongDateShortTime :
        PopupDateFormat(CorePopupDateFormat.LONGDATESHORTTIME, "EEEE, MMMM d, yyyy hh:mm a")

    /**
     * Long date, short time 24 hour format 'EEEE, MMMM d, yyyy HH:mm'.
     */
    public object LongDateShortTime24 :
        PopupDateFormat(CorePopupDateFormat.LONGDATESHORTTIME24, "EEEE, MMMM d, yyyy HH:mm")

    /**
     * Long month day year, long time format 'MMMM d yyyy hh:mm:ss a'.
     */
    public object LongMonthDayYearLongTime :
        PopupDateFormat(CorePopupDateFormat.LONGMONTHDAYYEARLONGTIME, "MMMM d yyyy hh:mm:ss a")

    /**
     * Long month day year, long time 24 hour format 'MMMM d yyyy HH:mm:ss'.
     */
    public object LongMonthDayYearLongTime24 :
        PopupDateFormat(CorePopupDateFormat.LONGMONTHDAYYEARLONGTIME24, "MMMM d yyyy HH:mm:ss")

    /**
     * Long month day year, short time format 'MMMM d yyyy hh:mm a'.
     */
    public object LongMonthDayYearShortTime :
        PopupDateFormat(CorePopupDateFormat.LONGMONTHDAYYEARSHORTTIME, "MMMM d yyyy hh:mm a")

    /**
     * Long month day year, short time 24 hour format 'MMMM d yyyy HH:mm'.
     */
    public object LongMonthDayYearShortTime24 :
        PopupDateFormat(CorePopupDateFormat.LONGMONTHDAYYEARSHORTTIME24, "MMMM d yyyy HH:mm")

    /**
     * This is the only format with no date pattern. It receives the core UNKNOWN value, so a field
     * whose format the core cannot name still converts instead of throwing.
     */
    public object Unknown : PopupDateFormat(CorePopupDateFormat.UNKNOWN, "")

    /**
     * Returns the [PopupDateFormat] as a [DateTimeFormatter].
     */
    public fun getFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern(pattern)

    /**
     * Returns the shared singleton for each core format, so the result can be compared by identity
     * and carries the fixed pattern declared above.
     */
    internal object Factory {
        fun convertToPublic(corePopupDateFormat: CorePopupDateFormat): PopupDateFormat {
            // There is no else branch, so this when must list every CorePopupDateFormat constant
            // to compile. A constant added to the core enum breaks the build here until it is
            // mapped, unlike the attachment factories, which throw at run time.
            return when(corePopupDateFormat) {
                // EEEE and MMMM print full weekday and month names. getFormatter builds the
                // formatter with DateTimeFormatter.ofPattern(pattern), which takes those names and
                // the AM/PM text from the default locale, so the same format can read differently
                // on differently configured devices.
                CorePopupDateFormat.LONGDATE -> LongDate
                CorePopupDateFormat.SHORTDATE -> ShortDate
                // The Le formats put the day before the month. The fifth of March prints as 05/03
                // here and as 03/05 under ShortDate.
                CorePopupDateFormat.SHORTDATELE -> ShortDateLe
                CorePopupDateFormat.LONGMONTHDAYYEAR -> LongMonthDayYear
                CorePopupDateFormat.YEAR -> Year
                CorePopupDateFormat.LONGMONTHYEAR -> LongMonthYear
                CorePopupDateFormat.SHORTMONTHYEAR -> ShortMonthYear
                // hh is a 12-hour field from 01 to 12 and depends on the trailing a marker for AM
                // or PM. 13:05 prints as 01:05 PM here but as 13:05 in the 24-hour variant on the
                // next line.
                CorePopupDateFormat.SHORTDATELONGTIME -> ShortDateLongTime
                CorePopupDateFormat.SHORTDATELONGTIME24 -> ShortDateLongTime24
                CorePopupDateFormat.SHORTDATESHORTTIME -> ShortDateShortTime
                CorePopupDateFormat.SHORTDATESHORTTIME24 -> ShortDateShortTime24
                CorePopupDateFormat.SHORTDATELELONGTIME -> ShortDateLeLongTime
                CorePopupDateFormat.SHORTDATELELONGTIME24 -> ShortDateLeLongTime24
                CorePopupDateFormat.SHORTDATELESHORTTIME -> ShortDateLeShortTime
                CorePopupDateFormat.SHORTDATELESHORTTIME24 -> ShortDateLeShortTime24
                // A single d is not padded, so day 5 prints as 5, while the dd in the short
                // formats prints it as 05. MMM gives the abbreviated month name.
                CorePopupDateFormat.DAYSHORTMONTHYEAR -> DayShortMonthYear
                CorePopupDateFormat.DAYSHORTMONTHYEARLONGTIME -> DayShortMonthYearLongTime
                CorePopupDateFormat.DAYSHORTMONTHYEARLONGTIME24 -> DayShortMonthYearLongTime24
                CorePopupDateFormat.DAYSHORTMONTHYEARSHORTTIME -> DayShortMonthYearShortTime
                CorePopupDateFormat.DAYSHORTMONTHYEARSHORTTIME24 -> DayShortMonthYearShortTime24
                CorePopupDateFormat.LONGDATELONGTIME -> LongDateLongTime
                CorePopupDateFormat.LONGDATELONGTIME24 -> LongDateLongTime24
                CorePopupDateFormat.LONGDATESHORTTIME -> LongDateShortTime
                CorePopupDateFormat.LONGDATESHORTTIME24 -> LongDateShortTime24
                // These patterns have no comma between day and year, unlike the LongDate family.
                // Keep that in mind when comparing formatted output across the two groups.
                CorePopupDateFormat.LONGMONTHDAYYEARLONGTIME -> LongMonthDayYearLongTime
                CorePopupDateFormat.LONGMONTHDAYYEARLONGTIME24 -> LongMonthDayYearLongTime24
                CorePopupDateFormat.LONGMONTHDAYYEARSHORTTIME -> LongMonthDayYearShortTime
                CorePopupDateFormat.LONGMONTHDAYYEARSHORTTIME24 -> LongMonthDayYearShortTime24
                CorePopupDateFormat.UNKNOWN -> Unknown
            }
        }
    }
}
