package app.beacon.ui

/** What the beacon screen's message observer is told: navigation, a feature to show, the form's columns, a confirmation or an error. */
interface SetupEvent
