/*
 * Holds the view state of one row in the floor list. It derives LiveData telling whether this
 * row's floor equals the shared selected floor, and maps that flag to an icon id. select writes
 * the row's floor back into that shared flow.
 */
package app.melriria

import android.content.Context
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.floors.Floor2 as Floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MelriRiaState(
    val floor: Floor,
    private val currentFloor: MutableStateFlow<Floor?>,
    private val pickerState: StateFlow<SheetState>,
    scope: CoroutineScope,
    context: Context
) {
    /**
     * Uses Floor equality, not the level-id comparison the controller uses.
     */
    val isSelected = currentFloor.asLiveData().map { it == floor }
    val iconResId = isSelected.map { mapVisibilityToIcon(it) }

    /** The row's tap (StateListItemBinding): this state's floor becomes the selected floor. */
    fun select() { currentFloor.value = floor }
}
