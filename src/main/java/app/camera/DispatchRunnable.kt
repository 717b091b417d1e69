/*
 * Executes one small task chosen by the integer tag, using the target object and argument given at
 * construction. Each branch first casts target and arg to the types that tag expects, so a wrong
 * pairing fails with ClassCastException when run() executes, not when the runnable is built. The
 * branches cover surface handoff and teardown, a camera-state observer that starts or cancels a
 * future chain, GL output and input surface setup for a frame processor, and session callback
 * delivery. They also cover capture-result matching and use-case attach bookkeeping. An instance
 * keeps no state beyond its three constructor values and touches only the objects passed in.
 */
package app.camera

import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.os.Looper
import android.util.ArrayMap
import android.util.LongSparseArray
import android.view.Surface
import android.view.ViewGroup
import androidx.lifecycle.O_2
import androidx.profileinstaller.ProfileInstallerInitializer
import camera2.CameraSession
import camera2.CameraUnit
import camera2.CaptureResultDispatcher
import camera2.CaptureResultListener
import camera2.DelayedResolver
import callback.EventDispatch
import concurrent.Callback
import core.AttachInfo
import core.CameraDescriptor
import core.CameraResult
import core.CameraState
import core.ObserverAdapter
import core.SessionCallback
import core.StateResult
import core.SurfaceHandle
import core.ValueListener
import event.CameraEvent
import font.FontRequestCallback
import fragment.EffectInfo
import fragment.PendingOperation
import fragment.TransitionController
import function.FunctionAdapter
import futures.FutureChain
import futures.FutureUtils
import app.futures.TaskRunnable
import app.sync.ResultListener
import preview.ObserverStep
import preview.PreviewLayout
import preview.PreviewState
import preview.PreviewSurface
import processing.CameraTask
import processing.FrameProcessor
import processing.GlRenderer
import processing.InputSurfaceListener
import processing.SurfaceOutput
import profile.HandlerFactory
import profile.ProfileWriteTask
import resources.EntryLoader
import resources.ResourceEntries
import tasks.SerialQueue
import util.ExecutorSource
import util.FutureFactory
import widget.PreviewHolder
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Random
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several small tasks, chosen by [tag], on [target] with [arg].
 */
class DispatchRunnable(val target: Any, val tag: Int, val arg: Any?) : Runnable {
    override fun run() {
        when (tag) {
            0 -> {
                // The cast only checks that target is an OutputResult before it goes to the
                // listener; branch 2 does the same for OutputInfo.
                target as OutputResult
                (arg as ValueListener).onValue(target)
            }
            1 -> {
                (target as Resource).release()
                // The second resource may be null, in which case only the target is released.
                val other = arg as Resource?
                other?.release()
            }
            2 -> {
                target as OutputInfo
                (arg as ValueListener).onValue(target)
            }
            3 -> {
                target as SurfaceConsumer
                target.onSurfaceRequested(arg as PendingSurface?)
            }
            4 -> {
                target as SurfaceHandle
                arg as String?
                try {
                    // Blocks until the surface's termination future finishes; a normal finish logs
                    // the live count after decrementing it, next to the total count.
                    target.terminationFuture.get()
                    target.logCounts("Surface terminated", SurfaceHandle.activeCount.decrementAndGet(), SurfaceHandle.totalCount.get())
                } catch (e: Exception) {
                    // When termination fails, arg holds a captured stack trace text, which is
                    // logged before the exception is rethrown.
                    Logger.log("DeferrableSurface", "Unexpected surface termination for $target\nStack Trace:\n$arg")
                    // The closed flag and use count are read under the surface's lock so the
                    // message shows one consistent snapshot.
                    synchronized(target.lock) {
                        val message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", target, target.closed, target.useCount)
                        throw IllegalArgumentException(message, e)
                    }
                }
            }
            5 -> {
                target as ObservableHolder
                arg as ObserverAdapter?
                (target.liveData as O_2<*>).j(arg)
            }
            6 -> {
                target as ObserverAdapter
                // Updates reaching an adapter that is no longer active are dropped.
                if (target.active.get()) {
                    arg as StateResult
                    val observer = target.observer
                    val state = arg.value as CameraState
                    val idle = PreviewState.IDLE
                    // Closing, closed, releasing and released go to the else branch; opening, open
                    // and pending-open start the flow; any other state changes nothing.
                    if (state != CameraState.CLOSING && state != CameraState.CLOSED && state != CameraState.RELEASING && state != CameraState.RELEASED) {
                        // flowStarted guards against building a second chain while one is already
                        // running for the same observer.
                        if ((state == CameraState.OPENING || state == CameraState.OPEN || state == CameraState.PENDING_OPEN) && !observer.flowStarted) {
                            observer.updateState(idle)
                            val arrayList = ArrayList<Any?>()
                            val camera = observer.camera as CameraDescriptor
                            // Builds a chain: the camera task, then one ObserverStep transform,
                            // then a second ObserverStep wrapped in FunctionAdapter tag 20, each
                            // on an executor from ExecutorSource.
                            val start = FutureChain.from(FutureFactory.create(CameraTask(observer, camera, arrayList, 1)))
                            val firstStep = ObserverStep(observer)
                            val firstExecutor = ExecutorSource.get()
                            val transformed = FutureUtils.transform(start, firstStep, firstExecutor)
                            val secondStep = ObserverStep(observer)
                            val secondExecutor = ExecutorSource.get()
                            val flow = FutureUtils.transform(transformed, FunctionAdapter(20, secondStep), secondExecutor)
                            // The future is stored so that a later close state can cancel it.
                            observer.flowFuture = flow
                            val callback = FlowCallback(observer, arrayList, camera, 12, false)
                            val listenerExecutor = ExecutorSource.get()
                            // FlowCallback is attached through a listener on the final future, so
                            // it runs once the whole chain settles.
                            flow.addListener(TaskRunnable(flow, 0, callback), listenerExecutor)
                            observer.flowStarted = true
                        }
                    } else {
                        observer.updateState(idle)
                        if (observer.flowStarted) {
                            observer.flowStarted = false
                            val future = observer.flowFuture as FutureChain?
                            if (future != null) {
                                // cancel(false) does not interrupt a step that is already running;
                                // it only stops the chain from going on.
                                future.cancel(false)
                                observer.flowFuture = null
                            }
                        }
                    }
                }
            }
            7 -> {
                target as FrameProcessor
                arg as SurfaceOutput

                val executor = target.glExecutor
                val listener = EventDispatch(target, 1, arg)
                val closeRequested: Boolean

                // Executor, listener and the close flag are handled in one locked block, so a
                // close request cannot slip in between them.
                synchronized(arg.lock) {
                    arg.executor = executor
                    arg.listener = listener
                    closeRequested = arg.closeRequested
                }

                // A close that was requested before the executor and listener were set is acted on
                // here, outside the lock.
                if (closeRequested) {
                    arg.requestClose()
                }

                val surface = arg.surface
                val renderer = target.renderer

                // The renderer is initialised and checked to be on the GL thread before its
                // surface map is touched.
                renderer.ensureInitialized(true)
                renderer.ensureGlThread()

                val surfaces = renderer.outputSurfaces
                // An existing entry for this surface is kept; a new one starts with the shared
                // empty output.
                if (!surfaces.containsKey(surface)) {
                    surfaces.put(surface, GlRenderer.emptyOutput)
                }
                target.outputs.put(arg, surface)
            }
            8 -> {
                target as FrameProcessor
                // Counts the input surfaces created by this processor.
                target.inputCount += 1
                val renderer = target.renderer
                renderer.ensureInitialized(true)
                renderer.ensureGlThread()
                val textureId = renderer.textureId
                // The input SurfaceTexture is backed by the renderer's own texture id, so frames
                // land where the renderer reads them.
                val surfaceTexture = SurfaceTexture(textureId)
                arg as PendingSurface
                // Buffer size follows the requested resolution, e.g. a 1920x1080 request yields
                // 1920x1080 buffers.
                surfaceTexture.setDefaultBufferSize(arg.resolution.width, arg.resolution.height)
                val surface = Surface(surfaceTexture)
                val releaseListener = InputSurfaceListener(target, surfaceTexture, surface)
                // The release listener gets both the texture and the surface so it can free them
                // when the consumer lets go.
                arg.provide(surface, target.glExecutor, releaseListener)
                // Frame callbacks are delivered on the processor's GL handler.
                surfaceTexture.setOnFrameAvailableListener(target, target.glHandler)
            }
            9 -> {
                target as SurfaceOutput
                // The listener is read from the AtomicReference at run time, not when the task was
                // built.
                val resultListener = (arg as AtomicReference<*>).get() as ResultListener
                resultListener.onResult(SurfaceOutputEvent(target))
            }
            10 -> {
                target as PreviewHolder
                val previewLayout = target.previewView as PreviewLayout
                previewLayout.surfaceConsumer.onSurfaceRequested(arg as PendingSurface?)
            }
            11 -> {
                target as PreviewSurface
                val pendingRequest = target.pendingRequest
                // The pending request is cleared only when arg is that same instance (reference
                // equality); a newer request is left in place.
                if (pendingRequest != null && pendingRequest === arg as PendingSurface?) {
                    target.pendingRequest = null
                    target.pendingTarget = null
                }
                // Any running task is released and cleared whatever arg was.
                val task = target.task
                if (task != null) {
                    task.release()
                    target.task = null
                }
            }
            12 -> {
                target as TransitionController
                arg as ViewGroup
                for (effect in target.effects) {
                    val operation = (effect as EffectInfo).operation as PendingOperation
                    val view = operation.fragment.view
                    // Fragments with no view are skipped, so only operations that still have a
                    // view get their final state applied.
                    if (view != null) {
                        ViewStateApplier.apply(operation.finalState, view, arg)
                    }
                }
            }
            13 -> {
                target as ProfileInstallerInitializer
                val handler = HandlerFactory.create(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so the delay is 0 to 999 ms; adding 5000 schedules
                // the profile write 5000 to 5999 ms after this runs.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ProfileWriteTask(arg as Context?, 0), (delay + 5000).toLong())
            }
            14 -> {
                arg as Runnable
                target as SerialQueue
                // finally moves the queue on to its next task even when this one throws, so one
                // failure does not stall the queue.
                try {
                    arg.run()
                } finally {
                    target.scheduleNext()
                }
            }
            15 -> {
                EntryLoader.load(target as ResourceEntries, arg as LongSparseArray<*>?)
            }
            16 -> {
                target as FontRequestCallback
                target.onTypefaceRetrieved(arg as Typeface?)
            }
            17 -> {
                target as CameraSession
                // The timestamp is taken when the runnable executes, not when it was queued.
                val timestamp = target.currentTimestamp()
                val future = FutureFactory.create(DelayedResolver(target, timestamp))
                // The resolver's future is chained into the given callback on an executor from
                // ExecutorSource.
                FutureUtils.propagate(true, future, arg as Callback?, ExecutorSource.get())
            }
            18 -> {
                target as CameraSession
                val registry = target.callbackRegistry
                val callbacks = registry.callbacks as HashSet<Any?>
                arg as SessionCallback?
                callbacks.remove(arg)
                (registry.callbackExecutors as ArrayMap<Any?, Any?>).remove(arg)
            }
            19 -> {
                target as SessionCallback
                target.onResult(arg as CameraResult?)
            }
            20 -> {
                target as SessionCallback
                target.onEvent(arg as CameraEvent?)
            }
            21 -> {
                target as CaptureResultDispatcher
                // Matches are gathered first and removed after the loop, because removing while
                // iterating the set would throw ConcurrentModificationException.
                val matched = HashSet<CaptureResultListener>()
                val listeners = target.pendingListeners as HashSet<CaptureResultListener>
                for (listener in listeners) {
                    // A listener that returns true is treated as done and dropped; one that
                    // returns false stays for later results.
                    if (listener.onCaptureResult(arg as TotalCaptureResult?)) {
                        matched.add(listener)
                    }
                }
                if (!matched.isEmpty()) {
                    listeners.removeAll(matched)
                }
            }
            22 -> {
                target as CameraUnit
                val useCase = target.trackedUseCase
                arg as Callback
                // With no tracked use case the callback completes with false; otherwise it reports
                // whether that use case's id is attached.
                if (useCase == null) {
                    arg.complete(false)
                } else {
                    val useCaseId = CameraUnit.useCaseId(useCase)
                    arg.complete(target.attachState.isAttached(useCaseId))
                }
            }
            else -> {
                target as CameraUnit
                arg as String?
                target.debugLog("Use case $arg INACTIVE", null)
                val attachInfo = target.attachState.attachInfo as LinkedHashMap<Any?, Any?>
                // The use case is marked inactive, and its entry is removed only when it is also
                // not attached.
                if (attachInfo.containsKey(arg)) {
                    val info = attachInfo[arg] as AttachInfo
                    info.active = false
                    if (!info.attached) {
                        attachInfo.remove(arg)
                    }
                }
                // The session is updated whether or not an entry for arg existed.
                target.updateSession()
            }
        }
    }
}
