package app.survey

import androidx.annotation.StringRes

/**
 * toString keeps both fields but uses the shorter name ShowError.
 */
data class ShowErrorEvent(@StringRes val textResource: Int, val completion: (() -> Unit)?) {
    override fun toString(): String =
        "ShowError(textResource=$textResource, completion=$completion)"
}
