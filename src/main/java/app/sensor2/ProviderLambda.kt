/*
 * Adapts a Function0 into a Kotlin () -> Any? so it can serve as the initializer of a lazy. In
 * SensorFragment it wraps the producer of the view model owner with index 0, where it only
 * forwards the call.
 */
package app.sensor2

import javax.net.ssl.SSLPeerUnverifiedException


// Forwards invoke() to the wrapped producer. Index 5 returns an empty list
// when the peer cannot be verified.
class ProviderLambda(private val index: Int, private val provider: Function0<*>) : () -> Any? {
    /**
     * Only index 5 differs from a plain forward. Every other index, including else, returns
     * whatever provider.invoke() returns and lets every exception propagate.
     */
    override fun invoke(): Any? = when (index) {
                0 -> {
                    provider.invoke()
                }
                1 -> {
                    provider.invoke()
                }
                2 -> {
                    provider.invoke()
                }
                3 -> {
                    provider.invoke()
                }
                4 -> {
                    provider.invoke()
                }
                5 -> {
                    try {
                        provider.invoke()
                    } catch (e: SSLPeerUnverifiedException) {
                        // Only SSLPeerUnverifiedException is caught; any other exception from the
                        // provider still reaches the caller.
                        emptyList<Any?>()
                    }
                }
                6 -> {
                    provider.invoke()
                }
                7 -> {
                    provider.invoke()
                }
                8 -> {
                    provider.invoke()
                }
                9 -> {
                    provider.invoke()
                }
                10 -> {
                    provider.invoke()
                }
                else -> {
                    provider.invoke()
                }
            }
}
