/*
 * Turns exceptions into either a code-and-details string or a PositioningError. ArcGIS codes from
 * 1001 to 1030 all mean corrupted indoor positioning data. Other ArcGIS codes are matched against
 * IndoorErrorCode and translated through ErrorCodeMap, and host-resolution failures map to a
 * download failure.
 */
@file:JvmName("ArcGisErrorsKt")

package app.util3

import app.main.ErrorCodeMap
import app.main.IndoorErrorCode
import app.main.PositioningError
import com.sytenix.exceptions.ArcGISException
import java.net.UnknownHostException

public fun describeError(error: Throwable): String {
    return when (error) {
        is ArcGISException ->
            "code: ${error.errorCode}, details: ${
                error
                    .additionalMessage
            }"
        else -> "Unknown"
    }
}

public fun toPositioningError(error: Throwable): PositioningError? {
    return when (
        error
    ) {
        is ArcGISException -> {
            val errorCode: Int =
                error.errorCode

            // The range check comes first, so a code in 1001..1030 never reaches the table lookup.
            if (errorCode in 1001..1030) {
                return PositioningError.CorruptedIndoorPositioningData
            }

            val code: IndoorErrorCode? =
                IndoorErrorCode.values().firstOrNull(
                    predicate = {
                        it.code == error.errorCode
                    },
                )

            // A code not in IndoorErrorCode, or one missing from the map, gives null.
            if (code != null) ErrorCodeMap.errorCodeMap.get(code) else null
        }
        is UnknownHostException -> {
            PositioningError.IPSPositioningDataDownloadFailed
        }
        else ->
            null
    }
}
