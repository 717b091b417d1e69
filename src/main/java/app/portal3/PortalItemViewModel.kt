/*
 * Holds the injected repositories and map loader for the item detail screen, plus two LiveData
 * fields that the fragment both writes and observes.
 */
package app.portal3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.main.MapLoadState
import app.mapload.DirectExecutor
import app.portal.PortalRepository
import app.positioning.PositioningRepository
import com.sytenix.mapping.PortalItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PortalItemViewModel @Inject constructor(
    val portalRepository: PortalRepository,
    val portalMapSource: PositioningRepository,
    val mapLoader: DirectExecutor,
) : ViewModel() {
    /**
     * This holds the portal item currently on screen.
     */
    val itemLiveData = MutableLiveData<PortalItem>()
    /**
     * This holds the outcome of the map load for that item.
     */
    val stateLiveData = MutableLiveData<MapLoadState>()
}
