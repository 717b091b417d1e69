package app.beacon.ui

/** Whether the beacon form creates a new feature or edits the selected one. */
enum class MapMode { CREATE, EDIT }
