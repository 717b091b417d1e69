package app.util2

/**
 * Shows something identified by tag.
 */
interface ShowHandler {
    fun show(tag: Any?)
}
