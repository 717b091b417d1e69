package app.main

/**
 * The state of a long-running operation that StatefulDialogFragment shows: none (the dialog goes
 * away), started, finished with success, or failed.
 */
enum class ConnectionType {
    NONE,
    START,
    FINISH,
    ERROR
}
