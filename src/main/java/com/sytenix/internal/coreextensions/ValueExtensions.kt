/*
 * Converts the core's date, time and image values to their Java and Android types, and waits for
 * the core to cancel a request.
 */
package com.sytenix.internal.coreextensions

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.jni.CoreCancelRequestCallbackListener
import com.sytenix.internal.jni.CoreDateOnly
import com.sytenix.internal.jni.CoreDateTime
import com.sytenix.internal.jni.CoreImage
import com.sytenix.internal.jni.CoreRequest
import com.sytenix.internal.jni.CoreTimeOnly
import com.sytenix.internal.jni.CoreTimestampOffset
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal fun CoreDateTime.getInstant(): Instant = Instant.ofEpochMilli(toUnixMilliseconds())

/**
 * [getInstant] read as a property.
 */
internal val CoreDateTime.instant: Instant
    @JvmName("instantOf") get() = getInstant()

internal fun CoreDateOnly.getLocalDate(): LocalDate = LocalDate.of(year, month.toInt(), day.toInt())

internal fun CoreTimeOnly.getLocalTime(): LocalTime = LocalTime.of(hour.toInt(), minute.toInt(), second.toInt())

internal fun CoreTimestampOffset.getOffsetDateTime(): OffsetDateTime = OffsetDateTime.parse(toString())

/**
 * Decodes the image; null if it holds no data that decodes to a bitmap.
 */
internal fun CoreImage.getBitmapDrawable(): BitmapDrawable? {
    val bytes = data ?: return null
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
    return BitmapDrawable(ArcGISEnvironment.applicationContext?.resources ?: Resources.getSystem(), bitmap)
}

/**
 * Suspends until the core cancels this request; returns at once if it is already cancelled.
 */
internal suspend fun CoreRequest.awaitCancellation() {
    suspendCancellableCoroutine { continuation ->
        setCancelRequestCallback(CoreCancelRequestCallbackListener {
            if (continuation.isActive) continuation.resume(Unit)
        })
        continuation.invokeOnCancellation { setCancelRequestCallback(null) }
        if (isCanceled && continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
