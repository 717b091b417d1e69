/*
 * Lookup state pairing survey paths with the UpdateError reported alongside them.
 */
package app.survey

import app.ips.UpdateError
import ips.model.SurveyPath

data class Cached(val surveyPaths: List<SurveyPath>, val updateError: UpdateError) : MapItemLookupState()
