package app.main

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Shared SLF4J logger for the app, registered under the name bralerio.
 */
object SetupLog {
    @JvmField
    val logger: Logger = LoggerFactory.getLogger("bralerio")
}
