/*
 * Rebuilds the survey path state for a newly selected floor. It points the position provider at
 * that floor and clears the stored selection. It then keeps the paths whose facility matches and
 * that touch the floor geometry. Finally it sorts them into planned and surveyed groups and posts
 * the result with loading set to false.
 */
package app.survey.map

import app.geo.LocationPath
import app.survey2.SurveyStatus
import com.sytenix.geometry.GeometryEngine
import app.floors.Floor2
import ips.model.Planned
import ips.model.SurveyPath
import ips.model.TimeValue2

class SurveyPathsLoader(private val viewModel: SurveyMapViewModel) {

    suspend fun load(floor: Floor2?) {
        with(viewModel) {
            mapRepository.apply {
                // copy gives the provider the new floor; a null provider stays null, and every
                // later step then yields an empty result.
                positionProvider = positionProvider?.copy(floor = floor)
                // Clears the stored selection, so the update posted below carries no selected
                // path.
                indoorsStatus = null
                val surveyPaths = positionProvider?.surveyPaths
                val currentFloor = positionProvider?.floor
                // keep the paths of the current facility that cross the current floor
                val visiblePaths =
                    if (positionProvider == null || surveyPaths == null) emptyList() else {
                        surveyPaths.filter { path ->
                            val identifier = path.floorIdentifier
                            // A path stays only when its facility matches the current floor's
                            // and at least one point falls inside the floor geometry.
                            identifier != null &&
                                    identifier.facility == currentFloor?.key?.facility &&
                                    positionProvider?.floor?.let {
                                        path.path.points.any { location ->
                                            val geometry = it.geometry
                                            // Each point is projected into the floor geometry's
                                            // spatial reference before the containment test.
                                            val projected = GeometryEngine.projectOrNull(location.point, geometry.spatialReference!!)!!
                                            GeometryEngine.contains(geometry, projected)
                                        }
                                    } ?: false
                        }
                    }
                // selectSurveyPath accepts only ids from this list.
                viewModel.surveyPaths = visiblePaths

                // group by state; of surveyed paths with the same route in either direction only the newest stays
                val planned = mutableListOf<SurveyPath>()
                val surveyed = mutableListOf<SurveyPath>()
                // Iterates from the end of the list, so on equal times the later-listed path is
                // the one kept.
                for (path in visiblePaths.reversed()) {
                    val state = path.state
                    if (state is Planned) {
                        planned.add(path)
                        continue
                    }
                    if (state is TimeValue2) {
                        // A route matches when it equals this path or its reversal.
                        val index = surveyed.indexOfFirst { other ->
                            other.path == path.path || other.path.revert() == path.path
                        }
                        if (index == -1) {
                            surveyed.add(path)
                        } else {
                            val existing = surveyed[index].state
                            // Only a strictly newer path wins: A at time 5 followed by its reverse
                            // B at time 9 leaves only B, moved to the end of the list. Paths whose
                            // state is neither Planned nor TimeValue2 are left out of both groups.
                            if (existing is TimeValue2 && (path.state as TimeValue2).time > existing.time) {
                                surveyed.removeAt(index)
                                surveyed.add(path)
                            }
                        }
                    }
                }

                val result = mapOf(SurveyStatus.PLANNED to planned, SurveyStatus.SURVEYED to surveyed)
                viewModel.surveyPathsUpdate.value = SurveyPathsUpdate(visiblePaths, indoorsStatus, result)
                viewModel.loading.value = false
            }
        }
    }

    /**
     * Builds a reversed copy of the points; the original path is left unchanged.
     */
    private fun LocationPath.revert() : LocationPath {
        val copy = this.points.toMutableList().apply {
            reverse()
        }.toMutableList()
        return LocationPath(copy)
    }
}
