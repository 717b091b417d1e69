package app.main

/**
 * What loading an item's map found: CAPABILITIES when the map has indoor positioning, SLIDES when
 * it loaded without it, NA when it did not load.
 */
enum class MapLoadState {
    CAPABILITIES,
    SLIDES,
    NA,
}
