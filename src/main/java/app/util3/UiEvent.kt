package app.util3

/**
 * An event a screen sends to its view model.
 */
interface UiEvent
