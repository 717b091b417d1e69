/*
 * Runs one of many small deferred jobs when Runnable.run() is called, choosing the job by the
 * integer `action` and casting `target` to the type that job needs. Most jobs are one or two
 * calls, for example closing or releasing surfaces, cancelling a future, showing the soft
 * keyboard, closing or reopening a camera, nudging UI widgets or running a stored callback. The
 * longest path, action 16, loads an emoji font and its metadata and reports the outcome to a
 * callback read under the loader's lock. Nothing is kept between runs beyond the two constructor
 * values.
 */
package app.camera

import android.content.Context
import android.graphics.Typeface
import android.os.Trace
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.V_2
import androidx.lifecycle.t_2
import camera2.DeviceStateHandler
import camera2.ReopenTask
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.ListenableFuture
import compose.ComposeHostView
import compose.SemanticsRoot
import emoji.FontMetadataLoader
import files.FileMapper
import fragments.HostFragment
import fragments.PendingEffects
import fragments.TransitionViews
import gallery.GalleryAdapter
import helpers.TypeChecks
import host.ActionHolder
import host.Dispatcher
import host.HostActivity
import java.nio.MappedByteBuffer
import kotlin.jvm.internal.Ref
import main.MainFragment
import processing.DeferredSurface
import processing.FrameSurface
import processing.OutputMap
import processing.OutputSurface
import processing.SettableTarget
import processing.SurfaceEdge
import scheduling.TaskScheduler
import shared.DataHolder
import sidesheet.SettleTracker
import support.LoadCallback
import support.MetadataParser
import support.Threads
import textfield.ClearTextDelegate
import textfield.DropdownDelegate
import typeface.TypefaceFactory

/**
 * A target of the wrong type fails with ClassCastException only when run() executes, not when the
 * runner is built. Actions 0 to 28 each have a branch, and any other value goes to
 * Dispatcher.dispatch.
 */
class TaskRunner(val action: Int, val target: Any) : Runnable {
    /**
     * Fetches the font, builds a Typeface, memory-maps the font file and parses its metadata into
     * a DataHolder. It then reports success or failure to the loader's callback and calls cleanUp
     * after either outcome.
     */
    private fun loadFonts() {
        val emojiCompatConfig = target as FontMetadataLoader
        // A loader whose callback is already null is skipped entirely, without fetching. The check
        // uses the same lock that guards the later callback reads.
        synchronized(emojiCompatConfig.lock) {
            if (emojiCompatConfig.callback == null) {
                return
            }
        }

        try {
            val fontFetchResult = emojiCompatConfig.fetchFont()
            val resultCode = fontFetchResult.resultCode
            if (resultCode == 2) {
                synchronized(emojiCompatConfig.lock) { }
            }
            // Any code other than 0 is thrown and ends in onFailed. For example, code 2 produces
            // the message "fetchFonts result is not OK. (2)".
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            val metadataRepo: DataHolder = try {
                // The two trace sections are nested, and each is closed in its own finally. The
                // trace therefore stays balanced when typeface creation, mapping or parsing
                // throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = emojiCompatConfig.context
                val typeface: Typeface? = TypefaceFactory.create(context, arrayOf(fontFetchResult), 0)
                val byteBuffer: MappedByteBuffer? = FileMapper.map(emojiCompatConfig.context, fontFetchResult.uri)
                // A null typeface or a null buffer is reported as an unopenable file through the
                // outer catch.
                if (byteBuffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    DataHolder(typeface, MetadataParser.parse(byteBuffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock instead of reusing the first check, so a
            // callback cleared meanwhile is not called.
            synchronized(emojiCompatConfig.lock) {
                val loadCallback: LoadCallback? = emojiCompatConfig.callback
                if (loadCallback != null) {
                    loadCallback.onLoaded(metadataRepo)
                }
            }
            // This cleanUp is inside the try, so an exception from onLoaded or from cleanUp itself
            // also reaches the catch, which then calls onFailed and cleanUp.
            emojiCompatConfig.cleanUp()
        } catch (throwable: Throwable) {
            synchronized(emojiCompatConfig.lock) {
                val loadCallback: LoadCallback? = emojiCompatConfig.callback
                if (loadCallback != null) {
                    loadCallback.onFailed(throwable)
                }
            }
            emojiCompatConfig.cleanUp()
        }
    }

    override fun run() {
        when (action) {
            0 -> {
                val prefetchSearchSuggestionsTask = target as ImageForwarder
                // Under the forwarder's lock, the pending task is cleared, and any waiting image
                // is taken, its field nulled and then forwarded. No other holder of that lock can
                // set a new pending image until forward() returns.
                synchronized(prefetchSearchSuggestionsTask.lock) {
                    prefetchSearchSuggestionsTask.pendingTask = null
                    prefetchSearchSuggestionsTask.pendingImage?.let {
                        prefetchSearchSuggestionsTask.pendingImage = null
                        prefetchSearchSuggestionsTask.forward(it)
                    }
                }
            }

            1 -> (target as DeferredProcessor).processPending()
            2 -> (target as TaskScheduler).execute()
            3 -> {
                val view = target as View
                val imm =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }

            4 -> {
                val controller = target as DeviceStateHandler
                // Acts only if the camera is still in state 2 when the job runs; in any other
                // state it does nothing.
                if (controller.camera.state == 2) {
                    controller.camera.closeCamera(false)
                }
            }

            5 -> {
                val controller = target as ReopenTask
                // Reopens only if the camera is in state 4 at run time; otherwise the job does
                // nothing.
                if (controller.camera.state == 4) {
                    controller.camera.reopen()
                }
            }

            // Passing true to Future.cancel allows a running computation to be interrupted.
            6 -> (target as ListenableFuture<*>).cancel(true)
            7 -> {
                val galleryAdapter = target as GalleryAdapter
                galleryAdapter.pageEvents.l(null)
            }

            8 -> {
                val layoutManager = target as CarouselLayoutManager
                layoutManager.i0()
            }

            9 -> (target as OutputSurface).close()
            10 -> {
                val eglSurfaceTexture = target as FrameSurface
                // The close flag is set before releaseIfDone() runs, so that check already sees
                // the close request.
                eglSurfaceTexture.closeRequested = true
                eglSurfaceTexture.releaseIfDone()
            }

            11 -> (target as SettableTarget).release()
            12 -> {
                val surfaceProcessorNode = target as ProcessorNode
                // A null output map leaves nothing to disconnect. Otherwise each edge is
                // disconnected and marked closed, with a main-thread assertion before each one.
                val surfaceProcessorInternal = surfaceProcessorNode.outputs as OutputMap?
                if (surfaceProcessorInternal != null) {
                    for (sug in surfaceProcessorInternal.values as Collection<SurfaceEdge>) {
                        Threads.assertMainThread()
                        sug.disconnect()
                        sug.closed = true
                    }
                }
            }

            13 -> {
                val hostView = target as ComposeHostView
                hostView.hoverExitPending = false
                // The !! throws if no event is stored, and a stored event that is not a hover exit
                // throws instead of being sent.
                val event = hostView.previousMotionEvent!!
                if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                hostView.sendMotionEvent(event)
            }

            14 -> {
                val consumerAdapterRoot = target as SemanticsRoot
                // Layout is measured before semantics are checked, so the check sees the updated
                // layout. The scheduled flag is cleared only after both steps finish, so an
                // exception in either leaves it set.
                Trace.beginSection("measureAndLayout")
                try {
                    consumerAdapterRoot.layoutOwner.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    consumerAdapterRoot.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                consumerAdapterRoot.semanticsCheckScheduled = false
            }

            15 -> (target as DeferredSurface).provide()

            16 -> loadFonts()
            17 -> {
                val updateRetryEventJob = target as Ref.ObjectRef<*>
                (updateRetryEventJob.element as (() -> Unit)?)?.invoke()
            }

            18 -> {
                val sharedElementViews = target as ArrayList<*>
                TransitionViews.setVisibility(4, sharedElementViews)
            }

            19 -> {
                val homeFragment = target as HostFragment
                // The saved state is restored and then dropped, so a second run would pass null to
                // restore.
                homeFragment.childManager.stateStore.restore(homeFragment.savedState)
                homeFragment.savedState = null
            }

            20 -> {
                val searchAdapterInternal = target as PendingEffects
                val iterator = searchAdapterInternal.callbacks.iterator()
                if (iterator.hasNext()) {
                    TypeChecks.accept(iterator.next())
                    throw NullPointerException()
                }
            }

            21 -> {
                val fragment = target as MainFragment
                val bottomSheetBehavior = fragment.bottomSheetBehavior
                val binding = fragment.binding
                // The peek view's height is read when the job runs, not when it was posted.
                bottomSheetBehavior.J(binding.peekView.height)
            }

            22 -> {
                val savedState = target as SettleTracker
                // pending is cleared before anything else. Settling then continues toward
                // targetState if f() on the helper returns true; otherwise w is called only when h
                // is 2, and in any other case nothing more happens.
                savedState.pending = false
                val sideSheetBehavior = savedState.behavior as SideSheetBehavior<*>
                val viewDragHelper = sideSheetBehavior.i
                if (viewDragHelper != null && viewDragHelper.f()) {
                    savedState.continueSettling(savedState.targetState)
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.w(savedState.targetState)
                }
            }

            23 -> (target as ClearTextDelegate).animateIcon(true)
            24 -> {
                val triggerMenu = target as DropdownDelegate
                // The popup state is read once and used for both the icon and the stored flag, so
                // the two agree.
                val triggerMenuTag = triggerMenu.autoCompleteView.isPopupShowing
                triggerMenu.updateIcon(triggerMenuTag)
                triggerMenu.popupShowing = triggerMenuTag
            }

            25 -> (target as TextInputLayout).x.requestLayout()
            26 -> {
                val owner = target as V_2
                // ON_PAUSE is sent only when m is 0, and ON_STOP only when e is 0 and s is set.
                // Because the first step sets s, a run with m and e both 0 sends both events,
                // pause first.
                if (owner.m == 0) {
                    owner.s = true
                    owner.z.e(t_2.ON_PAUSE)
                }
                if (owner.e == 0 && owner.s) {
                    owner.z.e(t_2.ON_STOP)
                    owner.x = true
                }
            }

            27 -> (target as HostActivity).invalidateOptionsMenu()
            28 -> {
                val appConfigurationFragment = target as ActionHolder
                // The pending runnable is cleared after it runs, and a null pending makes this a
                // no-op.
                appConfigurationFragment.pending?.run()
                appConfigurationFragment.pending = null
            }

            else -> Dispatcher.dispatch(target as Dispatcher)
        }
    }
}
