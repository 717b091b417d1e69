/*
 * Routes many unrelated callback interfaces through one object. Each call casts `target` to the
 * type that callback needs and forwards to it, and for callbacks with several forms the integer
 * `action` picks the branch. It covers image arrival, future completers, activity results and
 * pull-to-refresh, so an instance only serves the methods whose casts match its target; a
 * mismatched pair fails with ClassCastException when that callback fires. Methods without a `when`
 * ignore `action`. No state is held beyond the two constructor values.
 */
package app.camera

import android.app.AlertDialog
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.IndexedCallback
import camera2.CameraController
import camera2.ZslController
import com.sytenix.httpcore.authentication.OAuthUserSignIn
import com.norlavik.library.ServiceHelper
import com.norlavik.library.ToolkitService
import com.google.common.util.concurrent.ListenableFuture
import compat.CharacteristicsWrapper
import concurrent.FutureCompleter
import concurrent.FutureResolver
import defaults.DefaultTarget
import futures.AsyncTransform
import futures.FutureChains
import imaging.ImageAvailableListener
import imaging.ImageSource
import kotlinx.coroutines.launch
import listing.ListingFragment
import listing.ListingViewModel
import app.beacon.ui.DialogClickListener
import main.MainFragment
import mapping.Mapper
import navigation.Destination
import preview.TextureSurface
import processing.OutputSurface
import processing.SettableTarget
import refresh.RefreshListener
import results.ResultCallback
import search.SearchCallback
import search.SearchFragment
import session.SessionRegistry
import setup.SetupFragment
import signin.SignInViewModel
import support.ContextUtils
import support.ExecutorUtils
import support.NetworkUtils
import support.Threads
import tasks.CompleteListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskResult
import app.recorder.RecorderHolder
import app.recorder.RecorderServiceCallback
import workaround.RepeatingRequestWaiter

/**
 * Both properties are fixed at construction and must be chosen together, since each branch below
 * casts `target` to one fixed type.
 */
class ActionDispatcher(
    val action: Int,
    val target: Any
) : CameraEventListener,
    ImageAvailableListener,
    RefreshListener,
    FutureResolver,
    SuccessListener,
    CompleteListener,
    FailureListener,
    Mapper,
    AsyncTransform,
    ResultCallback {

    /**
     * Action 18 matches no explicit branch in any `when` below, so every switched method takes its
     * else branch with DefaultTarget.INSTANCE as the target.
     */
    constructor() : this(18, DefaultTarget.INSTANCE)

    /**
     * Ignores action and forwards the event unchanged to the target listener.
     */
    override fun onEvent(event: CameraEvent) = (target as CameraEventListener).onEvent(event)

    /**
     * Action 1 hands the image source to an analysis queue, action 2 acquires and discards any
     * image, and every other action pushes the latest image into the ZslController's imageRing.
     */
    override fun onImageAvailable(imageProxy: ImageSource) {
        when (action) {
            1 -> {
                val imageNode = target as ImageAnalysisQueue
                // The count is raised under the queue's own lock and before process() runs, so it
                // already includes this image while it is being processed.
                synchronized(imageNode.lock) { imageNode.pendingCount++ }
                imageNode.process(imageProxy)
            }

            2 -> {
                try {
                    // acquireLatestImage can throw IllegalStateException; that case and a null
                    // image are both handled here without rethrowing.
                    val image = imageProxy.acquireLatestImage()
                    if (image != null) {
                        Threads.assertMainThread()
                        CameraLog.log("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $image")
                        // An image acquired in this branch is closed at once instead of being
                        // kept.
                        image.close()
                    } else {
                        CaptureException("Failed to acquire latest image", null)
                        Threads.assertMainThread()
                    }
                } catch (exception: IllegalStateException) {
                    CaptureException("Failed to acquire latest image", exception)
                    Threads.assertMainThread()
                }
            }

            else -> {
                val zslControlImpl = target as ZslController
                try {
                    // A null image skips this frame. An IllegalStateException is only logged, so
                    // the image callback never throws from this branch.
                    val image = imageProxy.acquireLatestImage()
                    if (image != null) zslControlImpl.imageRing.enqueue(image)
                } catch (e: IllegalStateException) {
                    CameraLog.logError("ZslControlImpl", "Failed to acquire latest image IllegalStateException = ${e.message}")
                }

            }
        }
    }

    /**
     * Hands the completer to the target chosen by action and returns a string that is only a
     * label, not a result. Action 4 ties the completer to the target future. Actions 9, 10 and the
     * default store it on a field. Action 13 sets it into a holder. Action 19 queues a task on the
     * controller's executor.
     */
    override fun attachCompleter(completer: FutureCompleter): Any {
        when (action) {
            4 -> {
                val listenableFuture = target as ListenableFuture<*>
                // The label embeds the future's own toString, so it varies with the future's
                // state.
                FutureChains.propagate(false, listenableFuture, completer, ExecutorUtils.defaultExecutor())
                return "nonCancellationPropagating[$listenableFuture]"
            }

            9 -> {
                val settableFuture = target as SettableTarget
                // Assignment replaces any completer stored by an earlier call; only the latest one
                // is kept.
                settableFuture.completer = completer
                return "SettableFuture hashCode: ${settableFuture.hashCode()}"
            }

            10 -> {
                val surfaceOutputImpl = target as OutputSurface
                surfaceOutputImpl.closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }

            13 -> {
                val textureViewImpl = target as TextureSurface
                textureViewImpl.nextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }

            19 -> {
                val targetConfigRef = target as CameraController
                // The completer goes into an IndexedTask with index 17 and is queued on the
                // controller's executor, so this method returns before that task runs.
                targetConfigRef.executor.execute(
                    IndexedTask(targetConfigRef, 17, completer)
                )
                return "updateSessionConfigAsync"
            }

            else -> {
                val releaseWaiter = target as RepeatingRequestWaiter
                releaseWaiter.completer = completer
                return "WaitForRepeatingRequestStart[$releaseWaiter]"
            }
        }
    }

    /**
     * Ignores action. It records the CaptureSession as the registry's current session, initializes
     * ContextUtils with the target as a Context, and returns the registry itself. A null or
     * non-session args fails the non-nullable cast before anything is changed.
     */
    override fun initWithContext(args: Any?): Any {
        val captureSessionFuture = args as CaptureSession
        val result = SessionRegistry.instance
        result.current = captureSessionFuture
        ContextUtils.initialize(target as Context)
        return result
    }

    /**
     * The Void argument is not read; the transform always yields the target session's readyFuture.
     */
    override fun apply(unused: Void?): ListenableFuture<*> = (target as CaptureSession).readyFuture

    /**
     * The task result is not inspected; the target image is closed whatever outcome is passed in.
     */
    override fun closeImage(result: TaskResult) = (target as CameraImage).close()

    /**
     * The cast only checks that the target is a one-argument function, because its parameter types
     * are erased. A function expecting a narrower type fails inside the call, not here.
     */
    override fun onChanged(value: Any?) {
        (target as (Any?) -> Unit)(value)
    }

    /**
     * Not an interface override. It reads one camera characteristic through the wrapper target and
     * returns whatever the wrapper gives for that key.
     */
    fun getCharacteristic(key: CameraCharacteristics.Key<*>) =
        (target as CharacteristicsWrapper).get(key)

    /**
     * The exception is not inspected; every failure sends the same message resource through the
     * node's onMessage callback.
     */
    override fun onFailure(e: Exception) {
        (target as ProcessorNode).onMessage.invoke(R.string.flp_error_info_alert_dialog_message)
    }

    /**
     * Action 15 handles a camera permission result for MainFragment. Any other action rebinds the
     * recorder service for SetupFragment.
     */
    override fun onResult(result: Any?) {
        when (action) {
            // 14 (the OAuth redirect completing the sign-in) moved to bralerio/signin/OAuthRedirectCallback.
            15 -> {
                val isGranted = result as Boolean
                val it = target as MainFragment
                // Granted navigates to QR_SCAN with no arguments. When denied, the fragment's own
                // confirm dialog is used if a rationale should be shown. Otherwise a dialog is
                // built here whose Yes button uses DialogClickListener with index 1 and whose No
                // button has no listener.
                if (isGranted) {
                    it.navigator.navigate(Destination.QR_SCAN, null)
                } else {
                    if (it.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        it.showConfirmDialog()
                    } else {
                        AlertDialog.Builder(it.requireContext())
                            .setTitle(it.getString(2131820985))
                            .setMessage(it.getString(R.string.qr_scan_permit_camera_msg))
                            .setPositiveButton(it.getString(R.string.tc_yes), DialogClickListener(it, 1))
                            .setNegativeButton(it.getString(R.string.tc_no), null)
                            .show()
                    }
                }
            }
            // The map screen's permission result; moved to app/survey/RecorderBindCallback.
            else -> {
                // The map is cast but its entries are never read, so the same steps run whatever
                // it reports.
                val activationResult = result as Map<*, *>
                val it = target as SetupFragment
                // The view model is cleared and re-initialized before the toolkit service is
                // bound; the connection is stored globally in RecorderHolder.
                it.viewModel.clear()
                it.viewModel.initialize(it.requireContext(), null)
                // Each call overwrites the global connection with the result of a new bind.
                RecorderHolder.connection =
                    ServiceHelper.bindService(it.requireActivity(), ToolkitService::class.java, RecorderServiceCallback(0))
            }
        }
    }

    /**
     * Action 3 refreshes a ListingFragment. Any other action refreshes a SearchFragment, but only
     * when the network is connected.
     */
    override fun onRefresh() {
        when (action) {
            3 -> {
                val it = target as ListingFragment
                // With no adapter yet, clearing is skipped but loading still starts.
                it.adapter?.let { adapter ->
                    adapter.items.clear()
                    adapter.refresh()
                }
                val vm = it.viewModel.value as ListingViewModel
                val context = it.requireContext()
                val callback = IndexedCallback(2, it)
                // viewModelScope ties the load to the view model's lifetime rather than the
                // fragment's.
                vm.viewModelScope.launch {
                    vm.load(context, callback)
                }
            }

            else -> {
                val it = target as SearchFragment
                if (NetworkUtils.isConnected(it.requireContext())) {
                    val vm = it.viewModel
                    val callback = SearchCallback(it, 0)
                    // Start over from the first page
                    val state = vm.pagingState
                    // The cursors, last-page flag and last query are reset before load() is
                    // launched, so the new load cannot pick up the old paging position.
                    state.nextCursor = null
                    state.previousCursor = null
                    state.lastPageLoaded = false
                    state.lastQuery = null
                    vm.emptyState.l(false)
                    vm.viewModelScope.launch {
                        vm.load(callback)
                    }
                    // launch returns at once, so the repository refresh starts without waiting for
                    // load() to finish.
                    vm.repository.refresh()
                } else {
                    (it.binding.refreshLayout as SwipeRefreshLayout).isRefreshing = false
                    it.showMessage(R.string.alert_check_network_connectivity)
                }
            }
        }
    }
}
