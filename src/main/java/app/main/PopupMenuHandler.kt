/*
 * updateRotation reads the map as RotationKey to RotatableView and turns each view by the event's
 * rotation relative to its key. onMenuItemClick reads the map as item id to a no-argument
 * function.
 */
package app.main

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.callback.RotatableView
import app.callback.RotationKey
import app.camera.RotationEvent
import app.camera.RotationListener

class PopupMenuHandler(private val popupItems: Map<*, *>): RotationListener,
    PopupMenu.OnMenuItemClickListener
{
    override fun updateRotation(rotationEvent: RotationEvent)
    {
        for(entry in popupItems)
        {
            // E.g. rotation 30, offset 90: relative -60 becomes 300, or 60 if inverted.
            val rotation = (entry.key as RotationKey).let{
                val relative = rotationEvent.rotation - it.offset
                if(it.inverted) -relative else relative
            }.let {
                // Normalize into the range [0, 360)
                (it % 360 + 360) % 360
            }

            (entry.value as RotatableView).rotate(rotation, -1)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean
    {
        return (popupItems[item.itemId] as Function0<*>?).let {
            it?.invoke()
            // True only when a function was mapped, telling PopupMenu the click was handled.
            it != null
        }
    }
}
