package app.main

/**
 * A [ConnectionType] posted as a one-time event: ForwardingObserver passes [content] on once and
 * marks it handled.
 */
class ConnectionState(val content: ConnectionType) {
    var hasBeenHandled: Boolean = false
}
