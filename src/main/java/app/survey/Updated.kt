/*
 * Lookup state carrying survey paths without an error, unlike Cached.
 */
package app.survey

import ips.model.SurveyPath

data class Updated(val surveyPaths: List<SurveyPath>) : MapItemLookupState()
