package app.survey

import com.esri.bralerio.R

/** The recorder's state during a survey. */
enum class RecorderState {
    IDLE,
    STARTING,
    RUNNING,
    FINISHED
}

/** The recorder's state as the map screen's actions name it. */
typealias LoadState = RecorderState

/** Why a map's indoor positioning data could not be had, with the message shown for it; the order is the one loadIpsData and ApplyMapCoroutine switch on. */
enum class IpsError(val messageResId: Int) {
    GENERIC_ERROR(R.string.error_positioning_generic),
    FAILED_TO_LOAD_IPS_DATA(R.string.error_indoor_definition_load),
    INVALID_FEATURE_TABLE(R.string.error_positioning_other),
    MAP_DOES_NOT_SUPPORT_IPS(R.string.error_positioning_other),
    NO_IPS_DATA_FOUND(R.string.error_indoor_definition_missing),
    NO_INTERNET(R.string.error_positioning_other)
}

/** A map's indoor positioning: its definition, the positioning data, or the message of a failure. */
typealias IndoorDefinitionInfo = IndoorsLocationDataSourceModel

/** The map's survey paths as looked up: updated from the portal, or cached with the update's error. */
sealed class MapItemLookupState

/** The outcome of loading a map's indoor positioning. */
abstract class IndoorsResult

data class SuccessResult(val info: IndoorDefinitionInfo) : IndoorsResult()

typealias ResultWrapper = IndoorsResult
typealias ErrorResult = ErrorState

/** The dialogs the map screen warns with: before planning, and when the recordings fail to load. */
enum class ErrorDialogType {
    WARNING,
    NO_INTERNET,
    MAP_NOT_FOUND,
    ACCESS_FORBIDDEN,
    IPS_FEATURE_TABLE_NOT_FOUND,
    GENERIC_ERROR
}

typealias WarningLevel = ErrorDialogType

/** A message the map screen shows: the same event as an error's. */
typealias MessageEvent = ShowErrorEvent

/** The view model's actions by kind (MainScreenAction's start: kind 11 switches the mode). */
typealias ViewModelAction = app.actions.ModeSwitch
