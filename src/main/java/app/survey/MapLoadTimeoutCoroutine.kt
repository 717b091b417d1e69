/*
 * Runs loadMapCoroutine under a 120-second limit and hands it the timeout's own scope. If the
 * limit expires, the load is cancelled and the generic error message is posted.
 */
package app.survey

import com.sytenix.mapping.PortalItem
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun mapLoadTimeoutCoroutine(
    viewModel: IndoorViewModel,
    item: PortalItem
) {
    try {
        withTimeout(TimeUnit.SECONDS.toMillis(120L)) {
            loadMapCoroutine(this, viewModel, item)
        }
    } catch (e: TimeoutCancellationException) {
        viewModel.errorEvent.postValue(IpsError.GENERIC_ERROR.messageResId)
    }
}
