package app.main

/**
 * The positioning failures the map screen tells apart. IldsWarningHandler switches on the ordinal
 * (ErrorCodeSwitchMapAlt): ordinal 1 is the unauthorized case and ordinal 3 the generic one.
 */
enum class IndoorPositioningError {
    CorruptedIndoorPositioningData,
    POSITIONING_UNAUTHORIZED,
    IndoorPositioningDataIsMissing,
    IPSPositioningDataDownloadFailed,
    INDOOR_POSITIONING_NOT_CONFIGURED,
    UNABLE_TO_DETERMINE_POSITION
}

typealias PositioningError = IndoorPositioningError

/** Error codes of the positioning library that have a positioning error; none is known to the tree. */
enum class IndoorErrorCode(val code: Int)

object ErrorCodeMap {
    val errorCodeMap: Map<IndoorErrorCode, PositioningError> = emptyMap()
}
