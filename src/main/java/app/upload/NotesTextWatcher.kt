package app.upload

import android.text.Editable
import android.text.TextWatcher

/**
 * The upload screen's notes field (SearchTextWatcher's kinds other than 0).
 */
class NotesTextWatcher(val target: SurveyViewModelHolder) : TextWatcher {

    /**
     * Each edit copies the whole text into the survey model's query. A null editable becomes the
     * string "null".
     */
    override fun afterTextChanged(editable: Editable?) {
        (target.surveyViewModel.value as SurveyState).model.query = editable.toString()
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
