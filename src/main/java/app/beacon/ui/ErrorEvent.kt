package app.beacon.ui

/** The view model's error messages are the dialog errors of [ShowError]; null params means none. */
typealias ErrorEvent = ShowError
