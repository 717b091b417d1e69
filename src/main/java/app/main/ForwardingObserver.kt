package app.main

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * A [LiveData] observer that forwards changes to its [target] depending on [kind].
 *
 * - `0`: the value is a [ConnectionState] event; its content is passed once to [target],
 *   a `(Any) -> Unit` callback, and the event is marked as handled.
 * - any other value: the value is a view [LifecycleOwner]; when it is present and [target],
 *   a [DialogFragment], shows a dialog, the fragment's view becomes the dialog's content view.
 *
 * @property kind Selects how the value is forwarded.
 * @property target The object receiving the value.
 */
class ForwardingObserver (private val kind: Int, private val target: Any) : Observer<Any?> {

	override fun onChanged(value: Any?) {
		when (this.kind) {
			0 -> {
				val state = value as ConnectionState
				// Take the content only once.
				val content = if (state.hasBeenHandled) {
					null
				} else {
					// Marked before target runs, so a value delivered again to this or another
					// observer is ignored.
					state.hasBeenHandled = true
					state.content
				}
				content?.let {
					@Suppress("UNCHECKED_CAST")
					(this.target as (Any) -> Unit).invoke(it)
				}
			}
			else -> {
				// A null value leaves the dialog untouched.
				if (value as LifecycleOwner? != null) {
					val fragment = this.target as DialogFragment
					if (fragment.showsDialog) {
						val view = fragment.requireView()
						// setContentView cannot take a view that already has a parent, so a view
						// placed in a container is rejected.
						if (view.parent != null) {
							throw IllegalStateException("DialogFragment can not be attached to a container view")
						}
						val dialog = fragment.dialog
						if (dialog != null) {
							if (Log.isLoggable("FragmentManager", Log.DEBUG)) {
								Log.d("FragmentManager", "DialogFragment $this setting the content view on $dialog")
							}
							dialog.setContentView(view)
						}
					}
				}
			}
		}
	}
}
