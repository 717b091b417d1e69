/*
 * Maps a boolean flag to one of two fixed resource ids, which the row state uses for its icon.
 */
package app.melriria

internal fun mapVisibilityToIcon(visible: Boolean): Int = if (visible) 2131820732 else 2131820731
