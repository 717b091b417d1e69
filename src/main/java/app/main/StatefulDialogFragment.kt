package app.main

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.api.StatefulDialogBinding
import app.util3.fadeIn
import com.esri.bralerio.R

/**
 * A dialog fragment that displays the current state of an expensive or long-running operation.
 *
 * The dialog updates its UI and internal state based on the [DialogStateData] provided,
 * showing whether the operation is idle, running, successfully completed, or failed.
 * It can also trigger optional callbacks upon completion or error.
 */
class StatefulDialogFragment : DialogFragment() {

	private lateinit var binding: StatefulDialogBinding
	/**
	 * Holds the last state that arrived before the fragment could render it. onResume applies it
	 * once, then clears it.
	 */
	private var pendingState: DialogStateData? = null
	val dialogTag = "StatefulDialogFragment"

	/**
	 * Creates and inflates the view for this dialog fragment.
	 *
	 * @param inflater LayoutInflater used to inflate the dialog layout.
	 * @param container Optional parent view group for this fragment.
	 * @param savedInstanceState Stored instance data from a previous state, if any.
	 * @return The root view of the dialog.
	 */
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val statefulDialog = inflater.inflate(R.layout.stateful_dialog, container, false)
		binding = StatefulDialogBinding.bind(statefulDialog)
		// Window features must be requested before content is added. This runs before the returned
		// view becomes the dialog's content.
		dialog?.requestWindowFeature(STYLE_NO_TITLE)
		// Back presses and outside taps cannot close the dialog; only a NONE, FINISH or ERROR state
		// dismisses it.
		dialog?.setCancelable(false)
		return binding.root
	}

	/**
	 * Called when the fragment becomes visible, applies any pending state updates.
	 */
	override fun onResume() {
		super.onResume()
		pendingState?.let { state ->
			showState(state)
			// Cleared after showing so that a later resume does not replay the same state.
			pendingState = null
		}
	}


	/**
	 * Sets the dialog width and height to just fit content.
	 */
	override fun onStart() {
		super.onStart()
		val dialog : Dialog? = this.dialog
		if(dialog != null) {
			val width = ViewGroup.LayoutParams.WRAP_CONTENT
			val height = ViewGroup.LayoutParams.WRAP_CONTENT
			// The window exists once super.onStart has run, so the size is applied here rather
			// than in onCreateView.
			dialog.window?.setLayout(width, height)
		}
	}

	/**
	 * Updates the dialog UI to reflect the given [DialogStateData].
	 *
	 * Handles displaying loading, success, and error states, triggers callbacks, and dismisses the dialog when needed.
	 *
	 * @param state The [DialogStateData] representing the current state of the operation.
	 */
	fun showState(state: DialogStateData) {
		// If this fragment is not added to an activity or context is null - keep the state to show on resume.
		if (!this.isAdded || this.context == null) {
			pendingState = state
			return
		}
		when (state.get()) {
			ConnectionType.NONE -> {
				if (this.isAdded) dismiss()
			}
			ConnectionType.START -> {
				// Show modal dialog with progress.
				if (!this.isAdded) this.show(this.parentFragmentManager, this.dialogTag)
				// Only the spinner shows here; the check mark stays hidden until a final state
				// arrives.
				binding.progressBar.visibility = View.VISIBLE
				binding.checkMark.visibility = View.GONE
				binding.stateTextView.text = this.getString(R.string.connectedOnline)
			}
			ConnectionType.FINISH -> {
				// Show modal dialog with status and success image.
				if (!this.isAdded) return
				binding.progressBar.visibility = View.GONE
				binding.checkMark.setImageResource(R.drawable.ic_success)
				binding.checkMark.visibility = View.VISIBLE
				binding.stateTextView.text = this.getString(state.finishStatusTextId)
				// Inside the callback given to fadeIn, dismiss() runs before finishAction.
				binding.root.fadeIn {
					dismiss()
					(state.finishAction)?.invoke()
				}
			}
			ConnectionType.ERROR -> {
				// Show modal dialog with status and failure image.
				if (!this.isAdded) return
				binding.progressBar.visibility = View.GONE
				binding.checkMark.setImageResource(R.drawable.ic_error)
				binding.checkMark.visibility = View.VISIBLE
				// The error state always shows the offline text; finishStatusTextId is used only
				// for success.
				binding.stateTextView.text = this.getString(R.string.offline)
				// Dismiss the dialog, then run the error action if there is one.
				binding.root.fadeIn {
					dismiss()
					(state.errorAction)?.invoke()
				}
			}
		}

	}

	/**
	 * Updates the dialog with a new state.
	 *
	 * If the fragment is not yet initialized, stores the state to be shown later.
	 *
	 * @param stateData New [DialogStateData] to display.
	 */
	fun updateState(stateData: DialogStateData) {
		// Before onCreateView the binding is unset, so the state is queued and shown in onResume.
		if (::binding.isInitialized)
			showState(stateData)
		else
			pendingState = stateData
	}

}
