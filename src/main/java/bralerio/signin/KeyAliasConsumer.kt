package bralerio.signin

import android.security.KeyChainAliasCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands the key alias that the user picked (null when none) to the waiting challenge handler.
 */
class KeyAliasConsumer(private val cont: Continuation<String?>) : KeyChainAliasCallback {
    override fun alias(alias: String?) {
        cont.resume(alias)
    }
}
