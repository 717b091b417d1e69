package app.main

import com.esri.bralerio.R

/**
 * Holds state information for a stateful dialog, including the current connection state,
 * optional finish callback, and optional error callback.
 *
 * @property state The current [ConnectionType] of the dialog.
 * @property finishStatusTextId it defines what success message to show on finish
 * @property finishAction lambda to be executed on success
 * @property errorAction lambda to be executed if the dialog errors out
 * @constructor Creates a new [DialogStateData] with the specified [state] and optional [finishAction].
 */
data class DialogStateData (
	private val state: ConnectionType,
	val finishStatusTextId: Int = R.string.success,
	val finishAction: (() -> Unit)? = null,
	val errorAction: (() -> Unit)? = null
) {

	/**
	 * Returns the current state.
	 * @return The current [ConnectionType].
	 */
	fun get() = state

}
