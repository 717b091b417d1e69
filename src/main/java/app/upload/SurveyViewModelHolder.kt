package app.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * The upload screen (Screen.UPLOAD): the notes typed for the recording, which MainActivity's Done
 * hands to the upload with the recording.
 */
class SurveyViewModelHolder : Fragment() {

    val surveyViewModel = MutableLiveData(SurveyState())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UploadScreenBinding.inflate(inflater, container)
        binding.notes.addTextChangedListener(NotesTextWatcher(this))
        return binding.root
    }
}
