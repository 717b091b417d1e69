/*
 * Converts Kotlin and Java values into the core library's native types. Primitives and collections
 * become CoreElement values, collections are built as CoreArray, CoreDictionary or CoreVector, and
 * date, time, offset and bitmap values get matching core objects. The collection builders pick one
 * conversion lambda per element type through toElementLambda and apply it to every entry, using
 * VARIANT when no type is given. The element properties for Iterable and Map wrap the results of
 * createCoreArray and createCoreDictionary.
 */
package com.sytenix.internal.platformextensions

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.sytenix.internal.coreextensions.toElementLambda
import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreDateOnly
import com.sytenix.internal.jni.CoreDateTime
import com.sytenix.internal.jni.CoreDictionary
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreImage
import com.sytenix.internal.jni.CoreTimeOnly
import com.sytenix.internal.jni.CoreTimeZoneOffset
import com.sytenix.internal.jni.CoreTimestampOffset
import com.sytenix.internal.jni.CoreVector
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** Returns a CoreElement from an Iterable Interface */
internal val Iterable<*>.coreElement : CoreElement
    get() {
        // Elements are converted as VARIANT, since no type is passed to createCoreArray.
        return CoreElement.fromArray(this.createCoreArray())
    }

/** Returns a CoreElement from a Map Interface */
internal val Map<*, *>.coreElement : CoreElement
    get() {
        // Keys are converted with the STRING element type and values with VARIANT, whatever the
        // map's declared types are.
        return CoreElement.fromDictionary(this.createCoreDictionary(CoreElementType.STRING, CoreElementType.VARIANT))
    }

/** Returns a CoreElement from a Boolean Interface */
internal val Boolean.coreElement : CoreElement
    get() {
        return CoreElement.fromBool(this)
    }

/** Returns a CoreElement from a Float Interface */
internal val Float.coreElement : CoreElement
    get() {
        return CoreElement.fromFloat32(this)
    }

/** Returns a CoreElement from a Double Interface */
internal val Double.coreElement : CoreElement
    get() {
        return CoreElement.fromFloat64(this)
    }

/** Returns a CoreElement from a Short Interface */
internal val Short.coreElement : CoreElement
    get() {
        return CoreElement.fromInt16(this)
    }

/** Returns a CoreElement from a Int Interface */
internal val Int.coreElement : CoreElement
    get() {
        return CoreElement.fromInt32(this)
    }

/** Returns a CoreElement from a Long Interface */
internal val Long.coreElement : CoreElement
    get() {
        return CoreElement.fromInt64(this)
    }

/** Returns a CoreArray from an Iterable Interface */
internal fun <E> Iterable<E>.createCoreArray(coreElementType: CoreElementType? = null): CoreArray {
    // A null element type falls back to VARIANT, which also decides the conversion lambda below.
    val typeId = coreElementType ?: CoreElementType.VARIANT
    val coreArrayBuilder = CoreArray.createBuilder(typeId)
    val toElement = typeId.toElementLambda()
    for (element in this) {
        // The lambda's result is cast to CoreElement; any other result throws ClassCastException.
        val coreElement = toElement(element) as CoreElement
        coreArrayBuilder.add(coreElement);
        // Each temporary element is disposed right after it is added, so none is left open when
        // the loop ends.
        coreElement.dispose();
    }
    // The builder's contents are moved into the array before the builder is disposed; an empty
    // iterable yields an empty array.
    val coreArray = coreArrayBuilder.moveToArray()
    coreArrayBuilder.dispose()
    return coreArray
}

/** Returns a CoreDictionary from a Map Interface */
internal fun <E, V> Map<E, V>.createCoreDictionary(keyElementType : CoreElementType, valueElementType : CoreElementType) : CoreDictionary {
    // Entries are inserted directly into the dictionary with no builder step, and the converted
    // keys and values are passed straight to insert.
    val coreDictionary = CoreDictionary(keyElementType, valueElementType)
    val keyToElement = keyElementType.toElementLambda()
    val valueToElement = valueElementType.toElementLambda()
    for (dictItem in this) {
        coreDictionary.insert(keyToElement(dictItem.key) as CoreElement, valueToElement(dictItem.value) as CoreElement)
    }
    return coreDictionary
}

/** Returns a CoreDictionary from a Map Interface, called with the map as its first argument */
@JvmName("createCoreDictionaryOf")
internal fun <E, V> createCoreDictionary(map: Map<E, V>, keyElementType : CoreElementType, valueElementType : CoreElementType) : CoreDictionary =
    map.createCoreDictionary(keyElementType, valueElementType)

/** Returns a CoreVector from an Iterable Interface */
internal fun <E> Iterable<E>.createCoreVector(coreElementType: CoreElementType? = null) : CoreVector {
    val coreVector = CoreVector(coreElementType ?: CoreElementType.VARIANT)
    // The same VARIANT default applies to both the vector type and the lambda, so element type and
    // conversion always match.
    val toElement = (coreElementType ?: CoreElementType.VARIANT).toElementLambda()
    for (element in this) {
        coreVector.add(toElement(element) as CoreElement)
    }
    return coreVector
}

/** Returns a CoreVector from an Iterable Interface, called with the iterable as its first argument */
@JvmName("createCoreVectorOf")
internal fun <E> createCoreVector(iterable: Iterable<E>, coreElementType: CoreElementType? = null) : CoreVector =
    iterable.createCoreVector(coreElementType)

/** Returns a CoreDateOnly from a LocalDate Interface */
internal fun LocalDate.getCoreDateOnly(): CoreDateOnly {
        val year = this.year
        // Month and day fit in Short because they range from 1 to 12 and 1 to 31; the year stays
        // an Int.
        val month = this.monthValue.toShort()
        val day = this.dayOfMonth.toShort()

        return CoreDateOnly(year, month, day)
    }

/** Returns a CoreDateTime from an Instant Interface */
internal fun Instant.getCoreDateTime(): CoreDateTime {
        // Only whole milliseconds since the epoch are kept. An Instant of 1 second plus 2,500,000
        // nanoseconds becomes 1002, and the extra half millisecond is dropped.
        return CoreDateTime.fromUnixMilliseconds(this.toEpochMilli())
    }

/** Returns a CoreImage from an BitmapDrawable Interface */
internal fun BitmapDrawable.getCoreImage(): CoreImage {
        val byteStream = ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect, and CoreImage receives the
        // compressed PNG bytes.
        this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);

        return CoreImage(byteStream.toByteArray())
    }

/** Returns a CoreTimeOnly from an LocalTime Interface */
internal fun LocalTime.getCoreTimeOnly(): CoreTimeOnly {
        // Nanoseconds are dropped: 10:15:30.75 becomes hour 10, minute 15, second 30.
        return CoreTimeOnly(this.hour.toShort(), this.minute.toShort(), this.second.toShort())
    }

/** Returns a CoreTimeZoneOffset from a ZoneOffset Interface */
internal val ZoneOffset.coreTimeZoneOffset: CoreTimeZoneOffset
    get() {
        // The offset is passed as its text form, such as "Z" for zero or "+05:30".
        return CoreTimeZoneOffset(this.toString())
    }

/** Returns a CoreTimestampOffset from an OffsetDateTime Interface */
internal fun OffsetDateTime.getCoreTimestampOffset(): CoreTimestampOffset {
        // The offset is passed in ISO-8601 text, and toString leaves out seconds when both they
        // and the fraction are zero, so a time of 10:15:00 at +01:00 appears as T10:15+01:00.
        return CoreTimestampOffset(this.toString())
    }
