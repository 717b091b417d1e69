package com.sytenix.mapping.view

/**
 * This suspends for as long as onDown emits; cancel the coroutine to stop collapsing.
 */
internal suspend fun GeoView.collapseAttributionOnDown() {
    onDown?.collect {
        // collapse the attribution when the user touches the map/scene view
        collapseAttributionBar()
    }
}
