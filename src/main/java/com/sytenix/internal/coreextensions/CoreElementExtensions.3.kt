package com.sytenix.internal.coreextensions

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Color
import com.sytenix.Guid
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.platformextensions.getCoreDateOnly
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.platformextensions.getCoreTimeOnly
import com.sytenix.internal.platformextensions.getCoreTimestampOffset
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime

/**
 * Each getter here calls the CoreElement factory again on every read; nothing is cached, so store
 * the result if it is needed more than once.
 */
val BitmapDrawable.coreElementForBitmapDrawable: CoreElement
    get() {
        val element = CoreElement.fromImage(getCoreImage(this))
        return element
    }

val Color.coreElementForColor: CoreElement
    get() {
        val element = CoreElement.fromColor(coreColor)
        return element
    }

val Guid.coreElementForGuid: CoreElement
    get() {
        val element = CoreElement.fromGUID(coreGuid)
        return element
    }

/**
 * An Instant has no offset, so it becomes a plain date-time element; the OffsetDateTime getter
 * below keeps its offset as a timestamp-offset element instead.
 */
val Instant.coreElementForInstant: CoreElement
    get() {
        val element = CoreElement.fromDateTime(getCoreDateTime(this))
        return element
    }

/**
 * A LocalDate has no time and a LocalTime has no date, so each becomes a date-only or time-only
 * element, not a date-time.
 */
val LocalDate.coreElementForLocalDate: CoreElement
    get() {
        val element = CoreElement.fromDateOnly(getCoreDateOnly(this))
        return element
    }

val LocalTime.coreElementForLocalTime: CoreElement
    get() {
        val element = CoreElement.fromTimeOnly(getCoreTimeOnly(this))
        return element
    }

val OffsetDateTime.coreElementForOffsetDateTime: CoreElement
    get() {
        val element = CoreElement.fromTimestampOffset(getCoreTimestampOffset(this))
        return element
    }

val String.coreElementForString: CoreElement
    get() {
        val element = CoreElement.fromString(this)
        return element
    }
