/*
 * Queues features for upload and works through them one at a time, keeping each feature's state in
 * a concurrent status map. requeueFeature and addPortal both end by calling uploadNext. uploadNext
 * picks a feature, marks it Active and sets isUploading so that later calls return at once. A
 * feature that matches the current portal session is uploaded directly. Otherwise a map is loaded
 * for a matching login, or the feature is marked LoginRequired and the next one is tried.
 * setStatus writes the map and then posts a change notification to the main thread.
 */
package app.upload

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.cyreren.IpsUploadCoordinator
import app.main.isSameUser
import app.main.matchesPortal
import app.status.StatusNotifier
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import ips.model.LocalIPSFeature
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecordingUploadManager(
    val context: Context,
    val applicationScope: CoroutineScope,
) {

    /**
     * Gate for uploadNext; this class clears it only on the paths where no upload or map load was
     * started.
     */
    var isUploading = false
    /**
     * While null, a feature matching the session is put back to Pending instead of being uploaded.
     */
    var ipsDatabase: IpsUploadCoordinator? = null
    /**
     * Holds at most one portal per user, as judged by isSameUser in addPortal.
     */
    private val logins = mutableListOf<Portal>()
    /**
     * Returns the backing list itself, so callers see and can change the same logins.
     */
    val portals get() = logins
    /**
     * uploadNext clears this whenever the chosen feature does not match its portal and item.
     */
    var portalSession: ActivePortalItem? = null

    private val notifier = StatusNotifier()

    /**
     * Features with no entry are untracked; only Pending entries or NO_INTERNET errors are picked
     * up again by the fallbacks in uploadNext.
     */
    val statuses = ConcurrentHashMap<LocalIPSFeature, UploadStatus>()

    /**
     * Same object that setStatus notifies, so observers of uploadLiveData see every status change.
     */
    val uploadLiveData = notifier

    /**
     * Read from its front by uploadNext, before the status-map searches.
     */
    val pendingFeatures by lazy(EmptyListFactory)


    /**
     * Untracked features become Pending, while tracked ones keep their status; either way an
     * upload attempt follows.
     */
    fun requeueFeature(feature: LocalIPSFeature) {
        val status = statuses[feature]
        if (status == ProgressStatus.Pending ||
            status is LoginRequiredStatus ||
            status == ProgressStatus.Active ||
            status is ErrorUploadStatus
        ) {
            // Features already tracked keep their current status
            val current = statuses[feature] as UploadStatus
            statuses.remove(feature)
            statuses[feature] = current
        } else {
            // Reached for a feature with no entry or with a status outside the four checked above.
            statuses[feature] = ProgressStatus.Pending
        }

        // Null lets uploadNext choose; it does nothing if an upload is already running.
        uploadNext(null)
    }

    fun addPortal(portal: Portal) {

        // The elvis runs add only when firstOrNull finds no login for the same user, so a repeat
        // login is ignored.
        logins.firstOrNull {
            it.isSameUser(portal)
        } ?: logins.add(portal)

        // A new login may unblock features that were waiting for it.
        uploadNext(null)
    }

    fun uploadNext(nextFeature: LocalIPSFeature?) {
        if (isUploading) {
            return
        }

        // Order of choice: the argument; else the head of pendingFeatures unless it is in a
        // PendingState or Active; else a retryable feature of the session's item, then of the
        // session's portal URL; else a retryable feature of any login's portal; if none, return.
        val nextFeature =
            nextFeature
                ?: (if (pendingFeatures.isNotEmpty()) {
                    // The head is removed even when takeIf rejects it, so a skipped feature leaves
                    // the list and the search falls through to the status map.
                    pendingFeatures.removeAt(0).takeIf {
                        when (statuses[it]) {
                            // Skip features already uploaded or being uploaded
                            is PendingState,
                            ProgressStatus.Active -> false
                            // Process work on this feature
                            else -> true
                        }
                    }
                } else {
                    null
                })
                ?: portalSession
                    ?.portalItem
                    ?.let { item ->
                        statuses
                            .filterKeys {
                                it.itemId == item.itemId
                            }
                            .filterValues {
                                it.isRetryable()
                            }
                            .keys
                            .firstOrNull()
                            ?: statuses
                                .filterKeys {
                                    // Second try within the session: any retryable feature on the
                                    // same portal URL, even one from another item.
                                    it.portalPath == item.portal.url
                                }
                                .filterValues {
                                    it.isRetryable()
                                }
                                .keys
                                .firstOrNull()
                    }
                ?: logins
                    .firstNotNullOfOrNull { portal ->
                        statuses
                            .filterKeys { feature ->
                                feature.portalPath == portal.url
                            }
                            .filterValues {
                                it.isRetryable()
                            }
                            .keys
                            .firstOrNull()
                    }
                ?: return

        Log.d("RecordingUploadManager", "Next feature to upload: ${nextFeature.uuid}")
        // The status is written before isUploading is set, so observers already see Active.
        setStatus(nextFeature, ProgressStatus.Active)

        isUploading = true
        val session = portalSession
        val portalItem = session?.portalItem

        // All of session, portal and item id must match; anything else needs a map loaded first.
        if (session != null &&
            portalItem != null &&
            nextFeature.matchesPortal(portalItem.portal) &&
            portalItem.itemId == nextFeature.itemId
        ) {
            val callback = globalIdCallback(nextFeature)
            val database = ipsDatabase
            if (database != null) {
                val uploadFeature = { featureId: UUID? ->
                    uploadLauncher(nextFeature, session, callback)(featureId)
                }

                // Finds the stored feature whose localId equals the planned survey id; if it
                // exists its globalId is uploaded, else the planned id itself.
                val localFeature =
                    database
                        .localPortalStoresManager
                        .locate(nextFeature.portalPath)
                        .forItem(nextFeature.itemId)
                        .listFeatures()
                        .firstOrNull {
                            it.ipsFeature.localId == nextFeature.plannedSurveyIPSFeatureLocalId
                        }

                if (localFeature != null) {
                    uploadFeature(localFeature.ipsFeature.globalId)
                } else {
                    uploadFeature(nextFeature.plannedSurveyIPSFeatureLocalId)
                }
            } else {
                // Without a database the feature returns to Pending and the gate opens, but no
                // further upload is started here.
                setStatus(nextFeature, ProgressStatus.Pending)
                isUploading = false
            }

        } else {
            // The session no longer fits the feature, so it is dropped before another map is
            // loaded.
            portalSession = null

            val portal =
                logins
                    .firstOrNull {
                        nextFeature.matchesPortal(it)
                    }

            if (portal != null) {
                val portalItem = PortalItem(portal, nextFeature.itemId)
                Log.d("RecordingUploadManager", "Load new map for feature.")

                val onMapLoaded = mapLoadCallback(nextFeature, portalItem)
                // isUploading stays true while the map loads on the application scope.
                applicationScope.launch {
                    mapLoadWithTimeout(onMapLoaded, portalItem)
                }

            } else {
                //Login required
                setStatus(nextFeature, LoginRequiredStatus(nextFeature.username))

                // Must be cleared before the recursive call, or uploadNext would return at once;
                // LoginRequired is not retryable, so this feature is not picked again.
                isUploading = false

                Log.d("RecordingUploadManager", "Not logged in to portal for this feature.")

                //Work on other features
                uploadNext(null)
            }
        }
    }

    /**
     * The map is written on the calling thread; observers are notified later on the main looper.
     */
    fun setStatus(feature: LocalIPSFeature, status: UploadStatus) {
        statuses[feature] = status

        Handler(Looper.getMainLooper()).post {
            notifier.notifyChange()
        }
    }

    // Queued features and features that failed for lack of a connection can be uploaded
    fun UploadStatus.isRetryable(): Boolean =
        this == ProgressStatus.Pending ||
            (this is ErrorUploadStatus && error == UploadError.NO_INTERNET)
}
