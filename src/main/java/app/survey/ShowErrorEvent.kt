package app.survey

import androidx.annotation.StringRes

/**
 * toString keeps both fields but uses the shorter name ShowError.
 */
data class ShowErrorEvent(@StringRes val textResource: Int, val completion: (() -> Unit)?) {
    override fun toString(): String =
        "ShowError(textResource=$textResource, completion=$completion)"
}

/** A message about the map's floor data, with the layer it names (if any) for its format argument. */
typealias ErrorMessage = FloorManagerLoadingError
