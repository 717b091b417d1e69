/*
 * Disables the map fragment's action button, the counterpart of the zoom coroutines that enable it
 * again.
 */
package app.survey.map

suspend fun clearSelectionCoroutine(fragment: SurveyMapFragment) {
    val binding = fragment.binding
    binding.actionButton.isEnabled = false
}
