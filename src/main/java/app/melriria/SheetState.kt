package app.melriria

/**
 * State of the floor picker sheet; the panel's button cycles HIDDEN, COLLAPSED, EXPANDED.
 */
enum class SheetState {
    EXPANDED,
    COLLAPSED,
    HIDDEN
}
