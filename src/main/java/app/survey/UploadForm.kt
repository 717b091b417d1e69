package app.survey

import android.widget.EditText
import com.esri.bralerio.R

/** The upload form's values, as last committed. */
class UploadFormValues {
    var notes: String? = null
}

/** The map screen's upload form: commit() copies the notes field into the view model's form. */
class UploadForm(private val fragment: MapScreenFragment) {
    fun commit() {
        fragment.viewModel.form.notes = fragment.view?.findViewById<EditText>(R.id.upload_notes)?.text?.toString()
    }
}
