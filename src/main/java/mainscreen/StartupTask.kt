package mainscreen

import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.authentication.ArcGISCredentialStore
import com.sytenix.httpcore.authentication.NetworkCredentialStore
import kotlinx.coroutines.CoroutineScope

/**
 * Runs once at start, after MainActivity has set the ArcGIS context: the credential stores are
 * replaced by persistent ones, so a credential stored in an earlier run lets resumeSession
 * restore the session. A store that cannot be opened leaves the one in place.
 */
class StartupTask(private val task: Int, private val previous: Any?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val authenticationManager = ArcGISEnvironment.authenticationManager
        ArcGISCredentialStore.createWithPersistence().onSuccess {
            authenticationManager.arcGISCredentialStore = it
        }
        NetworkCredentialStore.createWithPersistence().onSuccess {
            authenticationManager.networkCredentialStore = it
        }
    }
}
