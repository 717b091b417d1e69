package app.portal3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map.MapLayerFinder
import app.mapsettings.MapSettingsStore
import app.portal.PortalRepository
import com.esri.bralerio.R
import com.sytenix.mapping.PortalItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The portal item list's view model: the items by category, the loading flag and the error to
 * show.
 */
@HiltViewModel
class MapViewModel @Inject constructor(
    val repository: PortalRepository,
    val layerManager: MapLayerFinder,
    val ioDispatcher: CoroutineDispatcher,
    val mapSettingsStore: MapSettingsStore,
) : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
    val portalItemGroups = MutableLiveData<Map<String, List<PortalItem>>>()
    val errorMessage = MutableLiveData<Int>()

    /** Layer visibility kept per layer id for the open item; opening another item clears it. */
    val layerCache = HashMap<String, Boolean>()

    /** Searches the portal for the items of each category; [onLoaded] runs either way. */
    suspend fun loadGroups(onLoaded: () -> Unit) {
        try {
            portalItemGroups.postValue(repository.loadGroups())
        } catch (e: Exception) {
            errorMessage.postValue(R.string.portal_search_failed)
        }
        onLoaded()
    }

    fun refresh(onRefreshed: () -> Unit) {
        viewModelScope.launch { loadGroups(onRefreshed) }
    }

    /** Makes the item with this id the current one and the map settings' key. */
    suspend fun loadPortal(portalItemId: String) {
        repository.currentItem = repository.allItems().firstOrNull { it.itemId.equals(portalItemId, ignoreCase = true) }
        mapSettingsStore.cachedKey = portalItemId
    }

    /** Loads the item and moves it into the CURRENT category before [onMapLoaded] opens the map. */
    suspend fun openPortalItem(portalItemId: String, onMapLoaded: () -> Unit) {
        val item = repository.allItems().firstOrNull { it.itemId.equals(portalItemId, ignoreCase = true) } ?: return
        if (item.load().isSuccess) {
            portalItemGroups.postValue(repository.updateCurrentItemGroup())
            onMapLoaded()
        } else {
            isLoading.postValue(false)
            errorMessage.postValue(R.string.portal_item_not_loaded)
        }
    }
}
