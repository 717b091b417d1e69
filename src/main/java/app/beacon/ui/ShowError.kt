package app.beacon.ui

/**
 * Represents a user-facing error that can be displayed in a dialog.
 *
 * @property textResource The Android string resource ID of the error text.
 * @property params Arguments for the string's format placeholders. Defaults to an empty list.
 * @property completion An optional completion callback.
 */
data class ShowError(
    val textResource: Int,
    val params: List<Any?>? = emptyList(),
    val completion: (() -> Unit)? = null
) : SetupEvent
