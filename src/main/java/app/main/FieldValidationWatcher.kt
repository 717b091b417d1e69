package app.main

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util3.clearTextInputError
import com.google.android.material.textfield.TextInputLayout

/**
 * Checks a form field after every edit: text that [isValid] refuses shows [errorRes] on [layout],
 * accepted text clears the error.
 */
class FieldValidationWatcher(
    private val layout: TextInputLayout,
    private val isValid: (String) -> Boolean,
    private val errorRes: Int,
    private val editText: EditText
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (isValid(s.toString())) layout.clearTextInputError()
        else layout.error = editText.context.getString(errorRes)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
