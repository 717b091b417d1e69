/*
 * Dispatches several unrelated asynchronous callbacks through one class, casting payload and
 * source to whatever type each kind expects. As an AsyncFunction it checks a resolved surface list
 * before a capture session opens. As a ResultCallback it forwards payload to source. As a
 * Resolver, execute starts the work for its kind and returns a label string. A kind paired with
 * the wrong payload or source types fails with ClassCastException at the cast.
 */
package app.camera

import android.app.AlertDialog
import android.content.Context
import android.os.SystemClock
import android.text.InputType
import android.view.MenuItem
import android.view.Surface
import android.widget.EditText
import android.widget.TextView
import app.capture.CaptureSession
import app.completer.Callback
import app.completer.Resolver
import app.core.CallbackResult
import app.core.DeferrableSurface
import app.core.ResultCallback
import app.core.SurfaceClosedException
import app.futures.AsyncFunction
import app.futures.ForwardingFuture
import app.futures.Futures
import app.futures.ImmediateFuture
import app.futures.TaskRunnable
import app.lifecycle.CameraProvider
import app.menu.MenuModel
import app.menu.MenuPopup
import app.popup.PopupMenuHolder
import app.preview.SurfaceResultHandler
import app.preview.TexturePreview
import app.search.MapLoadCoroutine
import app.util3.MoreExecutors
import app.ui.TypedWrapper
import com.google.common.util.concurrent.ListenableFuture
import bralerio.signin.CancelClickListener
import bralerio.signin.DialogClickListener
import bralerio.signin.SignInFragment
import java.util.concurrent.atomic.AtomicReference

// One class serving several callbacks; kind selects which behaviour applies.
class MultiCallback(val payload: Any?, val kind: Int, val source: Any?
) : Resolver, ResultCallback, MapLoadCoroutine, AsyncFunction {
    /**
     * Camera-provider form: payload is the RetryAction, kind is 4 and source is the provider,
     * which matches the initialisation branch of execute.
     */
    constructor(provider: CameraProvider,  action: RetryAction) : this(action, 4, provider)

    override fun apply(o: Any?): ListenableFuture<*> {
        // Element i of surfaces pairs with element i of the deferrable surface list in source, so
        // the position of a null identifies which surface closed.
        val surfaces = o as List<Any?>
        (payload as CaptureSession).javaClass
        MapCacheState.log("SyncCaptureSessionBase", "[" + payload + "] getSurface...done")
        // The null check comes before the empty check. For example, [s0, null] fails with
        // SurfaceClosedException for source[1], while [] fails with IllegalArgumentException.
        return if (surfaces.contains(null)) {
            val index = surfaces.indexOf(null)
            val surface = (source as List<DeferrableSurface?>)[index]
            ImmediateFuture(
                1,
                SurfaceClosedException(
                    "Surface closed",
                    surface
                )
            )
        } else if (surfaces.isEmpty()) {
            ImmediateFuture(
                1,
                IllegalArgumentException(
                    "Unable to open capture session without surfaces"
                )
            )
        } else Futures.immediateResult(surfaces)
    }
    override fun onResult(result: CallbackResult) {
        when(kind) {
            1 -> { (payload as BeaconMapViewModel).javaClass
                (source as ResultCallback).onResult(payload)
            }
            else -> {(payload as TypedWrapper).javaClass
                (source as ResultCallback).onResult(payload)
            }
        }
    }

    override fun execute(  completer: Callback): Any {
        when(kind) {
            // Kind 0 runs a BeaconFragment on the RetryAction's executor, stamped with the current
            // elapsed realtime, and hands it the completer.
            0 -> { val executor = (payload as RetryAction).executor
                executor.execute(BeaconFragment(payload, source as Context, executor, completer, SystemClock.elapsedRealtime()))
                return "CameraX initInternal"
            }
            2 -> { (payload as TableStateHolder).javaClass
                (source as AtomicReference<Any?>).set(completer)
                return "SurfaceRequest-surface-recreation("  + payload.hashCode()  + ")"
            }
            4 -> {
                // Kind 4 builds the init chain while holding the provider's lock. It transforms an
                // empty immediate future with ActionDispatcher on the direct executor, then wires
                // its completion to the completer through CompleterCallback.
                synchronized((source as CameraProvider).lock) {
                    val chain = ForwardingFuture.wrap(ImmediateFuture.EMPTY)
                    val initTask = ActionDispatcher(
                        12,
                        payload as RetryAction
                    )
                    val transformExecutor = MoreExecutors.directExecutor()
                    val initialized = Futures.transform(chain, initTask, transformExecutor)
                    val completion = CompleterCallback(completer, 18, payload)
                    val listenerExecutor = MoreExecutors.directExecutor()
                    initialized.addListener(TaskRunnable(initialized, 0, completion), listenerExecutor)
                    return "ProcessCameraProvider-initializeCameraX"

                }
            }
            else -> {
                (payload as TexturePreview).javaClass
                MapCacheState.log("TextureViewImpl", "Surface set on Preview.")
                // The default kind gives the Surface in source to the preview's request, with a
                // SurfaceResultHandler that receives the completer.
                payload.request.provideSurface(source as Surface?, MoreExecutors.directExecutor(), SurfaceResultHandler(1, completer))
                return "provideSurface[request=" + payload.request + " surface=" + (source as Surface?) + "]"
            }
        }
    }


    // onMenuItemClick (the sign-in screen's portal menu, kind 0) moved to bralerio/signin/PortalMenuClickListener.
}
