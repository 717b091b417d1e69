/*
 * Carries one load's visible paths, the selected path if any, and the paths grouped by survey
 * status.
 */
package app.survey.map

import app.survey2.SurveyStatus
import ips.model.SurveyPath

data class SurveyPathsUpdate(val surveyPaths: List<SurveyPath>,
                             val selectedSurveyPath: SurveyPath?,
                             val surveyPathsList: Map<SurveyStatus, List<SurveyPath>>)
