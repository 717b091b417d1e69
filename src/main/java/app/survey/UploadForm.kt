package app.survey

import android.widget.EditText
import app.upload.SurveyState
import app.upload.SurveyViewModelHolder
import com.esri.bralerio.R

/** The upload form's values, as last committed. */
class UploadFormValues {
    var notes: String? = null
}

/**
 * The upload form: commit() copies the notes into the view model's form, from the upload screen
 * when it is shown, else from the map screen's notes field.
 */
class UploadForm(private val fragment: MapScreenFragment) {
    fun commit() {
        val uploadScreen = fragment.parentFragmentManager
            .findFragmentByTag(SurveyViewModelHolder::class.java.canonicalName) as? SurveyViewModelHolder
        fragment.viewModel.form.notes = if (uploadScreen != null) {
            (uploadScreen.surveyViewModel.value as SurveyState).model.query
        } else {
            fragment.view?.findViewById<EditText>(R.id.upload_notes)?.text?.toString()
        }
    }
}
