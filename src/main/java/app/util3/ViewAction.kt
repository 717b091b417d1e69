package app.util3

/**
 * An action a screen asks its view model to carry out; each action is its own subclass.
 */
abstract class ViewAction : UiEvent
