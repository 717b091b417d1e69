/*
 * Builds the main dispatcher once, on first use of this object. It creates MainDispatcherFactory
 * instances, picks the one with the highest priority and asks it for a dispatcher. A failure while
 * building the factory list becomes a ServiceConfigurationError. If there is no factory or no
 * dispatcher, the result is an IllegalStateException.
 */
package coroutines.dispatch

import app.handlers.AbstractHandlerScope
import app.handlers.MainDispatcherFactory
import java.util.Arrays
import java.util.ServiceConfigurationError

/**
 * Creates the main dispatcher with the available [MainDispatcherFactory] of the highest priority.
 */
object MainDispatcherLoader {
    /**
     * Defaults to true when the property is unset or a SecurityException blocks the read. Any
     * other text than "true", ignoring case, gives false.
     */
    private val FAST_SERVICE_LOADER_ENABLED = try {
        System.getProperty("kotlinx.coroutines.fast.service.loader")
    } catch (e: SecurityException) {
        null
    }?.toBoolean() ?: true

    @JvmField
    val mainDispatcher: AbstractHandlerScope = loadMainDispatcher()

    private fun loadMainDispatcher(): AbstractHandlerScope {
        val iterator = try {
            Arrays.asList(MainDispatcherFactory()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        val factories = iterator.asSequence().toList()
        // maxByOrNull keeps the first factory among equal top priorities and gives null for an
        // empty list.
        val factory = factories.maxByOrNull { it.priority }

        val dispatcher = if (factory != null) {
            try {
                // The whole factory list is passed, not only the chosen factory.
                factory.createDispatcher(factories)
            } catch (e: Throwable) {
                // The chosen factory is told about the failure before it is passed on
                factory.disposeDispatcher()
                throw e
            }
        } else {
            null
        }
        return dispatcher ?: throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
    }
}
