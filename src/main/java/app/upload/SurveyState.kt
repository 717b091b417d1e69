package app.upload

/** The upload screen's state: its model holds what was typed in the notes field. */
class SurveyState {
    val model = SurveyModel()
}

class SurveyModel {
    var query: String? = null
}
