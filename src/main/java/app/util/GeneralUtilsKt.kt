/*
 * Collects small top-level helpers under the GeneralUtilsKt facade: string builders, guards that
 * throw on a zero int or a non-null value, sums of encoded sizes, and conversions of core elements
 * to public collections. The helpers share no state; each works only on its arguments.
 */
@file:JvmName("GeneralUtilsKt")
@file:JvmMultifileClass

package app.util

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import app.camera.StringBuilderUtil
import app.state.Logger2
import app.util3.CallbackValue
import ch.qos.logback.classic.db.names.ColumnName
import ch.qos.logback.classic.db.names.DBNameResolver
import com.sytenix.internal.collections.CoreElementConverter
import com.sytenix.internal.collections.JsonNullElementConverter
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDictionary
import com.sytenix.internal.jni.CoreElement
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.U_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2
import com.google.crypto.tink.shaded.protobuf.k_2

/**
 * Maps 1 through 9 to a name; any other value, such as 0, throws NullPointerException.
 */
fun alignmentName(alignment: Int): String {
    return when (alignment) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }
}

/**
 * Never returns normally: after logging, it always throws. For example, an empty builder with
 * value 3 and strings "a", "b", "c" logs "3abc"; existing builder text comes first.
 */
fun appendAndThrow(
    builder: StringBuilder,
    value: Int,
    suffix: String,
    prefix: String,
    separator: String
) {
    builder.append(value)
    builder.append(suffix)
    builder.append(prefix)
    builder.append(separator)
    Logger2.fail(builder.toString())
    throw NullPointerException()
}

fun appendColumnName(
    resolver: DBNameResolver,
    columnName: ColumnName,
    builder: StringBuilder,
    separator: String
) {
    builder.append(resolver.getColumnName(columnName))
    builder.append(separator)
}

fun appendFour(
    builder: StringBuilder,
    value: Int,
    text: String,
    first: String,
    second: String
) {
    builder.append(value)
    builder.append(text)
    builder.append(first)
    builder.append(second)
}

fun appendInt(
    value: Int,
    text: String
) = StringBuilder(text).append(value).toString()

fun appendViewText(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.B())
    return builder.toString()
}

fun appendWithChar(builder: StringBuilder, text: String, ch: Char) = builder.apply {
    append(text)
    append(ch)
}.toString()

/**
 * These guards treat the int as a flag: zero throws, and any other value passes.
 */
fun checkArgumentMessage(value: Int, message: String) {
    if (value == 0) {
        throw IllegalArgumentException(message)
    }
}

fun checkNotNull(value: Int) {
    if (value == 0) {
        throw NullPointerException()
    }
}

fun checkNotNullWithMessage(value: Int, message: String) {
    if (value == 0) {
        throw NullPointerException(message)
    }
}

/**
 * Only null passes; any non-null value throws ClassCastException.
 */
fun checkNullParcelable(value: Parcelable?) {
    if (value != null) {
        throw ClassCastException()
    }
}

fun checkNullValue(value: n0_2?) {
    if (value != null) {
        throw ClassCastException()
    }
}

/**
 * Returns the builder rather than a string, so callers can keep appending.
 */
fun concatThree(first: String, second: String, third: String) =
    StringBuilder(first).append(second).append(third)

/**
 * The char goes last: ('!', "a", "b") gives "ab!".
 */
fun concatWithChar(ch: Char, text: String, prefix: String) = StringBuilder(text)
    .append(prefix)
    .append(ch)
    .toString()

/**
 * ("r", 2, 5, "-") gives "r2-5".
 */
fun formatRange(first: String, start: Int, end: Int, separator: String): String {
    return StringBuilder(first).append(start).append(separator).append(end).toString()
}

/**
 * Int arithmetic, so a large hash plus depth times multiplier wraps on overflow.
 */
fun hashTimes(first: String, depth: Int, multiplier: Int) =
    (first.hashCode() + depth) * multiplier

fun newBuilderWith(
    value: Int,
    text: String,
    separator: String
) = StringBuilder(text).append(value).append(separator)

/**
 * Both arguments are ignored, and the builder starts empty.
 */
fun newEmptyBuilder(first: String, second: String) = StringBuilder()

/**
 * Zero means null here; the label "name" gives the message "name must not be null".
 */
fun requireNonNullMessage(value: Int, label: String) {
    if (value == 0) {
        throw NullPointerException(StringBuilderUtil.concat(label, " must not be null"))
    }
}

fun singletonMap(klass: Class<*>, value: CallbackValue) =
    HashMap<Class<*>, CallbackValue>().apply {
        this[klass] = value
    }

fun sumVarintSizes(first: Int, second: Int, delta: Int): Int {
    return U_2.y(first) + second + delta
}

fun sumWireSizes(first: Int, second: Int, delta: Int, extra: Int): Int {
    return k_2.r0(first) + second + delta + extra
}

/**
 * Any mask with bit value 2 set, such as 3, takes the one-argument path and ignores converter;
 * mask 1 passes converter through.
 */
fun toPublicList(
    element: CoreElement,
    expression: String,
    converter: CoreElementConverter?,
    mask: Int,
    marker: Any?
) = if ((mask and 2) != 0) {
    // The mask asks for the converter's default value.
    convertToPublic(element.getValueAsArray())
} else {
    convertToPublic(element.getValueAsArray(), converter)
}

/**
 * The result comes from source, converted with a new JsonNullElementConverter.
 */
fun toPublicDictionary(
    dictionary: CoreDictionary,
    expression: String,
    source: CoreDictionary
) = convertToPublic(source, JsonNullElementConverter())
