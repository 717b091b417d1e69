/*
 * The platform side of locale, date and number formatting that the core asks for. The callbacks
 * (LogTag, ErrorMessage, MapCacheState) are registered once on the core provider; each writes its
 * answer into the element reference that the core passes.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreDateTime
import com.sytenix.internal.jni.CoreDateTimeFormat
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementReference
import com.sytenix.internal.jni.CorePlatformHelpersProvider
import java.text.NumberFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

internal object PlatformHelpersProvider {

    // The core holds its listeners weakly, so they are kept here.
    private val applicationLocaleListener = LogTag()
    private val convertDateTimeListener = ErrorMessage()
    private val convertNumberListener = MapCacheState()

    /**
     * The core provider with the callbacks registered, given to the core in
     * [ArcGISEnvironment.initialize].
     */
    val corePlatformHelpersProvider: CorePlatformHelpersProvider by lazy {
        CorePlatformHelpersProvider().apply {
            setApplicationLocaleCallback(applicationLocaleListener)
            setConvertDateTimeCallback(convertDateTimeListener)
            setConvertNumberCallback(convertNumberListener)
        }
    }

    /**
     * Answers the application's locale as a language tag, e.g. "en-US".
     */
    @JvmStatic
    fun applicationLocale(elementReference: CoreElementReference) {
        elementReference.value = CoreElement.fromString(Locale.getDefault().toLanguageTag())
    }

    /**
     * Answers the date and time written in the given format, in the device's time zone and locale.
     */
    @JvmStatic
    fun convertDateTime(dateTime: CoreDateTime, format: CoreDateTimeFormat, elementReference: CoreElementReference) {
        val instant = Instant.ofEpochMilli(dateTime.toUnixMilliseconds())
        val formatter = DateTimeFormatter.ofPattern(pattern(format), Locale.getDefault())
            .withZone(ZoneId.systemDefault())
        elementReference.value = CoreElement.fromString(formatter.format(instant))
    }

    /**
     * Answers the number with [decimals] fraction digits, grouped if [grouping]; trailing zeros of
     * the fraction are kept only if [padding].
     */
    @JvmStatic
    fun convertNumber(number: Double, decimals: Int, grouping: Boolean, padding: Boolean, elementReference: CoreElementReference) {
        val numberFormat = NumberFormat.getInstance()
        numberFormat.isGroupingUsed = grouping
        numberFormat.maximumFractionDigits = decimals
        numberFormat.minimumFractionDigits = if (padding) decimals else 0
        elementReference.value = CoreElement.fromString(numberFormat.format(number))
    }

    /**
     * The pattern of a format: its date part followed by its time part, named as in
     * [DateTimeFormat] ("Le" is day before month; "24" is the 24-hour clock).
     */
    private fun pattern(format: CoreDateTimeFormat): String {
        val name = format.name
        val datePart = when {
            name.startsWith("DAYSHORTMONTHYEAR") -> "d MMM yyyy"
            name.startsWith("LONGMONTHDAYYEAR") -> "MMMM d, yyyy"
            name.startsWith("LONGMONTHYEAR") -> "MMMM yyyy"
            name.startsWith("SHORTMONTHYEAR") -> "MMM yyyy"
            name.startsWith("LONGDATE") -> "EEEE, MMMM d, yyyy"
            name.startsWith("SHORTDATELE") -> "d/M/yyyy"
            name.startsWith("SHORTDATE") -> "M/d/yyyy"
            name == "YEAR" -> "yyyy"
            else -> ""
        }
        val twentyFour = name.endsWith("24")
        val timePart = when {
            name.endsWith("LONGTIME") || name.endsWith("LONGTIME24") -> if (twentyFour) "HH:mm:ss" else "h:mm:ss a"
            name.endsWith("SHORTTIME") || name.endsWith("SHORTTIME24") -> if (twentyFour) "HH:mm" else "h:mm a"
            else -> ""
        }
        return listOf(datePart, timePart).filter { it.isNotEmpty() }.joinToString(" ")
    }
}
