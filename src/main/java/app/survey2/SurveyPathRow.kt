package app.survey2

import app.survey.map.PathStateObserver
import app.survey.map.SurveyMapFragment
import ips.model.SurveyPath

/** A survey path row of the list, by the id of the path whose overlays it toggles. */
data class SurveyPathRow(val editorKey: Int)

/** The survey path chosen in the list. */
class SurveyPathSelection {
    var path: SurveyPath? = null

    /** Keeps the path and shows it on the screen: its symbols, its row and the map zoomed to it. */
    fun setSelected(path: SurveyPath?, fragment: SurveyMapFragment) {
        this.path = path
        PathStateObserver(fragment, 3).invoke(path)
    }
}
