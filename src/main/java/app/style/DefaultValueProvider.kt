/*
 * Function object that returns StyleDefaults.defaultValue, read again on each invocation.
 */
package app.style

internal object DefaultValueProvider : () -> Any? {
    override operator fun invoke(): Any? {
        return StyleDefaults.defaultValue
    }
}
