/*
 * Coroutine context element registered under the key it is given. A context holding it routes
 * uncaught coroutine exceptions to handleException instead of the default handler.
 */
package app.font;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class FontExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public FontExceptionHandler(CoroutineContext.Key contextKey) {
        super(contextKey);
    }


    // Exceptions are dropped.
    public final void handleException(CoroutineContext coroutineContext, Throwable thrown) {
    }
}
