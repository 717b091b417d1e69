/*
 * Gives one class many roles: a kind code plus two untyped slots, target and state, which each
 * constructor fills for one purpose such as text watching, transport backend lookup, use-case
 * attach tracking, a camera registry, string-to-int id allocation, paired layout-node sets,
 * floating button sizing, window-insets padding or span collection. Methods cast target and state
 * to the types their role expects, so calling a method on a holder built for another role ends in
 * a ClassCastException. onSuccess, onFailure and toString branch on kind, and the other methods
 * assume the matching constructor was used. Two top-level functions build an ImmutableList from a
 * list and walk a LayoutNode tree to notify position-aware nodes.
 */
package app.camera

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.os.BaseBundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.WindowInsetsAnimation
import android.widget.EditText

import androidx.cardview.widget.CardView

import callback.Callback
import cameras.CameraSet
import checks.Preconditions
import collect.EmptyCollection
import collection.DataResult
import edit.EditTextWatcher
import edit.EditableFactories
import events.EventHolder
import filter.ScanFilter
import finder.ClassFinderResult
import futures.FutureCallback
import app.futures.Futures
import graphics.InsetsValue
import app.image.JsonWriter
import immutable.ImmutableList
import insets.InitialPadding
import insets.ViewDirections
import io.DataSource
import layout.DelegatingNode
import layout.LayoutNode
import app.layout.LayoutNodeInvalidator
import layout.NodeCallback
import layout.NodeCollection
import loader.ResourceLoader
import measure.SizeProvider
import metadata.JvmMetadataVersion
import modifier.ModifierLink
import name.ClassId
import registry.Registry
import scan.ScanConfig
import app.sync.ResultListener
import text.SpanHandler
import text.SpanInfo
import text.SpanWrapper
import text.SpannableBuilder
import texture.TextureViewState
import transform.Transformer
import transport.EventStore
import usecase.UseCase
import usecase.UseCaseAttachInfo
import usecase.UseCaseAttachState
import usecase.UseCaseConfig
import util.ClassLookup
import util.ClassMetadataReader
import util.ThreadGuard
import view.InsetsListener
import app.view.WindowInsetsCompat
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.common.util.concurrent.ListenableFuture

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds two values whose meaning depends on [kind]; the implemented callbacks
 * interpret [target] and [state] according to that kind.
 */
class MultiTypeHolder : FutureCallback, SizeProvider, InsetsListener, SpanHandler, DataSource {

    /**
     * Fixed by the constructor. The values 0, 1, 10 and 18 select branches in onSuccess and
     * onFailure, and 3 selects the format in toString; any other kind falls to their else
     * branches.
     */
    val kind: Int
    /**
     * Mutable because getBackendFactory and handleSpan fill these slots lazily after construction.
     */
    var target: Any? = null
    var state: Any? = null

    /**
     * Stores the three values exactly as given; the flag argument is not kept.
     */
    constructor(
        kind: Int, state: Any?,
        target: Any?,

        flag: Boolean
    ) {
        this.kind = kind
        this.state = state
        this.target = target
    }

    /**
     * Kind 25: keeps the EditText in target and an EditTextWatcher in state, and installs one
     * shared EditableFactories instance on the view.
     */
    constructor(editText: EditText) {
        kind = 25
        target = editText
        val watcher =
            EditTextWatcher(editText)
        state = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking: the outer check skips the lock once the factory exists, and the
        // inner check stops two racing threads from both creating one.
        if (EditableFactories.sInstance ==
            null
        ) {
            synchronized(EditableFactories.sInstanceLock) {
                if (EditableFactories.sInstance == null) {
                    val factory = EditableFactories()
                    try {
                        // initialize=false loads the class without running its static
                        // initializers; if loading fails, sWatcherClass is left unset and the
                        // factory is still published.
                        EditableFactories.sWatcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EditableFactories::class.java.classLoader
                        )
                    } catch (t: Throwable) {
                        // the watcher class is optional
                    }
                    // Assigned only after the watcher class lookup was attempted, so any later
                    // caller that sees a non-null instance skips the lookup entirely.
                    EditableFactories.sInstance =
                        factory
                }
            }
        }
        // Every EditText passed to this constructor gets the same factory object.
        editText.setEditableFactory(EditableFactories.sInstance)
    }

    /**
     * Same fields as the flag constructor, but target comes first in the argument order.
     */
    constructor(target: Any?, kind: Int, state: Any?) {
        this.kind = kind
        this.target = target
        this.state = state
    }

    /**
     * Kind 11: the registry goes in target and an empty concurrent map goes in state.
     */
    constructor(registry: Registry) {
        kind = 11
        target = registry
        state = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Kind 4: remembers the thread that built the holder alongside the owner.
     */
    constructor(owner: Any?) {
        kind = 4
        target = owner
        state = Thread.currentThread()
    }

    /**
     * Kind 26: findKotlinClass resolves classes through this loader.
     */
    constructor(classLoader: ClassLoader) {
        kind = 26
        target = classLoader
        state = ResourceLoader()
    }

    /**
     * Kind 7: the attach-info map keeps insertion order, so getUseCaseStates, getActiveUseCaseIds
     * and getActiveUseCases list use cases in the order they were added.
     */
    constructor(cameraId: String) {
        kind = 7
        state = LinkedHashMap<String, UseCaseAttachInfo>()
        target = cameraId
    }

    /**
     * Builds containers for kinds 5, 6, 8, 14, 16 and 17. For kind 8, target and state back
     * getOrCreateId, and for kind 14 they back add and hasPendingEntries. Any other kind leaves
     * both slots null, and kind 16 leaves state null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                target = Any()
                state = LinkedHashMap<Any, Any>()
                HashSet<Any>()
            }
            6 -> {
                target = androidx.lifecycle.O_2()
                state = HashMap<Any, Any>()
            }
            8 -> {
                target = ConcurrentHashMap<Any, Any>()
                state = AtomicInteger(0)
            }
            // kind 13 moved to app.sensor3.TimeOffsetTracker
            14 -> {
                // target is the lookahead set and state the main set; add relies on this split.
                target = TableResolveState(4)
                state = TableResolveState(4)
            }
            // Starts with a 16-slot backing array.
            16 -> target = DataResult(arrayOfNulls<LayoutNode>(16))
            17 -> {
                target = DataResult(arrayOfNulls<Reference<*>>(16))
                state = ReferenceQueue<Any>()
            }
            else -> HashSet<Any>()
        }
    }

    /**
     * Kind 21: a null state means the backend map has not been loaded yet, and getBackendFactory
     * fills it on the first call.
     */
    constructor(context: Context) {
        kind = 21
        state = null
        target = context
    }

    /**
     * Kind 24: pairs the list with the shared empty collection.
     */
    constructor(list: List<*>) {
        kind = 24
        val empty = EmptyCollection.INSTANCE
        target = list
        state = empty
    }

    /**
     * Kind 10: onSuccess applies state as a Transformer to the future's result before completing
     * the callback.
     */
    constructor(callback: Callback) {
        kind = 10
        val function = Futures.sentinel
        target = callback
        state = function
    }

    /**
     * Kind 3: the lower bound goes in target and the upper bound in state, and toString prints
     * them in that order.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 3
        target = InsetsValue.toCompatInsets(bounds.lowerBound)
        state = InsetsValue.toCompatInsets(bounds.upperBound)
    }

    /**
     * Kind 27: only state is set, and setCardInsets reads the card from it.
     */
    constructor(cardView: CardView) {
        kind = 27
        state = cardView
    }

    /**
     * For kind 0, a RequestCancelledException cancels the future held in state without
     * interrupting it; any other error completes the callback with null. checkArgument with a null
     * message only asserts that the call returned true. Kinds 10 and 18 pass the error to the
     * callback, and every other kind rethrows it wrapped.
     */
    override fun onFailure(t: Throwable) {

        when (kind) {
            0 -> {
                if (t is RequestCancelledException) {
                    Preconditions.checkArgument(
                        null,
                        (state as ListenableFuture<*>).cancel(false)
                    )
                } else {
                    Preconditions.checkArgument(
                        null,
                        (target as Callback)
                            .complete(null)
                    )
                }
            }
            // Kind 1 treats any failure other than cancellation as a broken invariant and throws.
            // After a cancellation it reports outcome code 1 for the surface in state.
            1 -> {
                Preconditions.checkArgument(
                    ("Camera surface session should only fail"
                            + " with request cancellation. Instead failed due to:\n$t"),
                    t is RequestCancelledException
                )

                (target as ResultListener)
                    .onResult(SurfaceOutcome(1, state as Surface))
            }
            10 -> {

                (target as Callback).fail(t)
            }
            18 -> {

                (target as Callback).fail(t)
            }
            else -> throw IllegalStateException(
                "SurfaceReleaseFuture did not complete nicely.",
                t
            )
        }
    }

    /**
     * Kind 0 completes the callback with null, and kind 1 reports outcome code 0 for the surface.
     * The else branch handles surface-texture release.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> Preconditions.checkArgument(
                null,
                (target as Callback).complete(null)
            )
            1 -> (target as ResultListener)
                .onResult(SurfaceOutcome(0, state as Surface))
            10 -> {
                val callback = target as Callback
                try {
                    // An exception from the transformer, or from complete itself, is routed to
                    // fail so the callback is still settled.
                    val yex = (state as Transformer).apply(result)
                    callback.complete(yex)
                } catch (t: Throwable) {
                    callback.fail(t)
                }
            }
            // Ignores result and completes with the PendingResult held in state.
            18 -> {
                (target as Callback).complete(state as PendingResult)
            }
            else -> {
                // A result code of 3 fails the check before the texture is touched, so the texture
                // is released only for other codes.
                Preconditions.checkArgument(
                    "Unexpected result from SurfaceRequest. Surface was provided"
                            + " twice.",
                    (result as SurfaceOutcome).resultCode != 3
                )
                MapCacheState.log(
                    "TextureViewImpl",
                    "SurfaceTexture about to manually be destroyed"
                )
                val surfaceTexture = target as SurfaceTexture
                surfaceTexture.release()
                // Clears the pending surface reference on the view state after the texture is
                // released.
                val surfaceProvidedNotifier = (state as TextureViewState).surfaceState
                if (surfaceProvidedNotifier.surfaceToBeDestroyed != null) {

                    surfaceProvidedNotifier.surfaceToBeDestroyed = null
                }
            }
        }
    }

    /**
     * Example: with affectsLookahead true, node N goes into both sets. With false, N goes only
     * into the main set, and it is skipped entirely if the lookahead set already holds it.
     */
    fun add(node: LayoutNode, affectsLookahead: Boolean) {
        val set = state as TableResolveState
        val lookaheadSet = target as TableResolveState
        if (affectsLookahead) {
            lookaheadSet.add(node)
            set.add(node)
        } else if (!lookaheadSet.contains(node)) {
            set.add(node)
        }
    }

    /**
     * Builds a binary class name: package a.b with relative name Outer.Inner becomes
     * a.b.Outer$Inner, and in the root package it becomes just Outer$Inner. Returns null when the
     * class is missing or has no readable metadata, and otherwise returns a result of kind 6
     * wrapping the header.
     */
    fun findKotlinClass(classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): ClassFinderResult? {
        val className = classId.relativeClassName.asString().replace('.', '$')
        val packageFqName = classId.packageFqName
        val fqName = (if (packageFqName.isRoot()) className else packageFqName.toString() + "." + className)

        val clazz = ClassLookup.findClass(target as ClassLoader, fqName)

        if (clazz != null) {
            val header = ClassMetadataReader.readMetadata(clazz)
            if (header != null) {
                return ClassFinderResult(6, header)
            }
        }
        return null
    }

    /**
     * Returns the [CctBackendFactory] instance for the given backend name, or null
     * when no backend is registered under that name or it cannot be created.
     * The backends are read once from the service metadata of [TransportBackendDiscovery].
     */
    fun getBackendFactory(backendName: String): CctBackendFactory? {

        // Loads once: the computed map, even an empty one after a lookup failure, is stored in
        // state, so later calls skip the package manager.
        if (state == null) {
            val context = target as Context
            var metadata: BaseBundle? = null
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                } else {
                    val info = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (info == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                    } else {
                        metadata = info.metaData
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
            }
            val backends: Map<String, String>
            if (metadata == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                backends = emptyMap()
            } else {
                val result: MutableMap<String, String> = HashMap()
                // Only string values under keys with the prefix count. Example: key backend:cct
                // with value "a.B, c.D" adds a.B -> cct and c.D -> cct. Blank pieces such as those
                // from a trailing comma are dropped.
                for (key in metadata.keySet()) {
                    val rawClass = metadata.get(key)
                    if (rawClass is String && key.startsWith(BACKEND_METADATA_PREFIX)) {
                        val classes =
                            rawClass.split(",").toTypedArray()
                        for (className in classes) {
                            // The predicate strips spaces and control characters from both ends,
                            // matching String.trim.
                            val trimmedName = className.trim { it <= ' ' }
                            if (!trimmedName.isEmpty()) {
                                // A class name listed under two keys keeps whichever key the loop
                                // reaches last.
                                result[trimmedName] = key.substring(BACKEND_METADATA_PREFIX.length)
                            }
                        }
                    }
                }
                backends = result
            }
            state = backends
        }
        // A missing entry returns null before any reflection runs.
        val className = (state as Map<*, *>)[backendName] as String?
        if (className == null) {
            return null
        }
        // Needs a public no-argument constructor. A class that is not a CctBackendFactory subtype
        // throws ClassCastException from asSubclass, which none of the catch blocks handle, so it
        // reaches the caller.
        return try {
            val cls: Class<*> = Class.forName(className)
                .asSubclass(CctBackendFactory::class.java)
            cls.getDeclaredConstructor().newInstance() as CctBackendFactory
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
            null
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
            null
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
            null
        }
    }

    /**
     * Returns a [UseCaseAttachState] holding the use cases that are currently marked active.
     */
    fun getUseCaseStates(): UseCaseAttachState {
        // Inactive entries are left out of both the returned state and the logged id list.
        val useCaseAttachState = UseCaseAttachState()
        val useCaseStates: MutableList<String> = ArrayList()
        for ((key, value) in (state as LinkedHashMap<String, UseCaseAttachInfo>)) {
            if (value.isActive) {
                useCaseAttachState.addUseCase(value.useCase)
                useCaseStates.add(key)
            }
        }
        MapCacheState.log(
            "UseCaseAttachState", "All use case: " + useCaseStates + " for camera: " +
                    (target as String)
        )
        return useCaseAttachState
    }

    /**
     * Both widths come from fields of the button held in state, while height and width below fall
     * back to the SizeProvider held in target.
     */
    override val extendedWidth: Int
        get() = (state as ExtendedFloatingActionButton).u0
    override val collapsedWidth: Int
        get() = (state as ExtendedFloatingActionButton).v0

    /**
     * A stored height of 0 maps to WRAP_CONTENT, and any other value, including MATCH_PARENT, is
     * used as is. Width always fills the parent.
     */
    override fun createLayoutParams(): LayoutParams {
        val logicalHeight = (state as ExtendedFloatingActionButton).C0
        return LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (logicalHeight == 0) LayoutParams.WRAP_CONTENT else logicalHeight
        )
    }

    /**
     * MATCH_PARENT is resolved by hand: for example, a parent 800 high with 16 top and 16 bottom
     * padding and button margins of 8 and 8 gives 800 - 16 - 32 = 752. It falls back to the target
     * provider when the parent is not a View or wraps its content.
     */
    override val height: Int
        get() {

            val logicalHeight = (state as ExtendedFloatingActionButton).C0
            val sizeProvider = target as SizeProvider
            if (logicalHeight == LayoutParams.MATCH_PARENT) {
                if (((state as ExtendedFloatingActionButton).getParent() !is View)) {
                    return sizeProvider.height
                }
                val parent = (state as ExtendedFloatingActionButton?)
                    ?.getParent() as View
                val params = parent.layoutParams
                if (params != null && params.height == LayoutParams.WRAP_CONTENT) {
                    return sizeProvider.height
                }
                val parentHeight = (parent.paddingTop + parent
                    .paddingBottom)
                val fabParams =
                    (state as ExtendedFloatingActionButton).layoutParams
                val fabMargins = if (fabParams is ViewGroup.MarginLayoutParams) fabParams else null
                val fabMarginsHeight = (fabMargins?.topMargin?.plus(fabMargins.bottomMargin) ?: 0)
                return parent.height - fabMarginsHeight - parentHeight
            } else if (logicalHeight == 0 || logicalHeight == LayoutParams.WRAP_CONTENT) {
                return sizeProvider.height
            }
            return logicalHeight
        }

    /**
     * Same fallback rules as height, but always measured against the parent. Example: parent 1080
     * wide, padding 24 + 24, margins 16 + 16 gives 1080 - 32 - 48 = 1000.
     */
    override val width: Int
        get() {

            if (((state as ExtendedFloatingActionButton).getParent() !is View)) {
                return (target as SizeProvider).width
            }
            val parent = (state as ExtendedFloatingActionButton?)
                ?.getParent() as View
            val params = parent.layoutParams
            if (params != null && params.width == LayoutParams.WRAP_CONTENT) {
                return (target as SizeProvider).width
            }
            val parentHorizontalPadding = (parent.paddingLeft + parent
                .paddingRight)
            val fabParams =
                (state as ExtendedFloatingActionButton).layoutParams
            val fabMargins = if (fabParams is ViewGroup.MarginLayoutParams) fabParams else null
            val fabMarginsWidth = (fabMargins?.leftMargin?.plus(fabMargins.rightMargin)
                ?: 0)

            return parent.width - fabMarginsWidth - parentHorizontalPadding
        }

    /**
     * Spans whose type has bit 4 set are skipped. The builder is created on the first span that is
     * not skipped, copying plain text into a SpannableString. Returns true in every case.
     */
    override fun handleSpan(text: CharSequence, start: Int,
            end: Int, spanInfo: SpanInfo
    ): Boolean {
        if ((spanInfo.spanType and 4) > 0) return true
        if (target == null) {
            target = SpannableBuilder(
                if ((text is Spannable)) text else SpannableString(text)
            )
        }
        val span = SpanWrapper(
            spanInfo
        )
        (target as SpannableBuilder).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return true
    }

    /**
     * Stays null if every span was skipped, which tells the caller no spans were added.
     */
    override val spannable: Any?
        get() = target as SpannableBuilder?

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        // The initial start padding goes on the left in left-to-right layouts and on the right in
        // right-to-left ones, and the end padding takes the other side.
        val paddingState = state as InitialPadding
        val paddingRtlLeft = paddingState.startPadding

        val writer = target as JsonWriter

        val helper = insets.impl
        // 7: system bars, 32: mandatory system gestures
        val systemBarsInsets = helper.getInsets(7)
        val gestureInsets = helper.getInsets(32)

        val behavior = writer.value as BottomSheetBehavior<*>
        // The top system-bar inset is written to the behavior on every call, before any flag is
        // checked.
        behavior.w = systemBarsInsets.top

        val isRtl = ViewDirections.isLayoutRtl(view)

        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight

        val paddingBottomInsets = behavior.o
        // Bottom padding becomes the system window bottom inset plus the initial bottom padding,
        // for example 48 + 16 = 64.
        if (paddingBottomInsets) {
            behavior.v = insets.getSystemWindowInsetBottom()
            paddingBottom = behavior.v + paddingState.bottomPadding
        }

        val paddingStart = paddingState.endPadding
        if (behavior.p) {
            // Example: left-to-right, start padding 16 and a left system-bar inset of 24 give a
            // left padding of 40.
            paddingLeft = (if (isRtl) paddingStart else paddingRtlLeft) + systemBarsInsets.left
        }
        if (behavior.q) {
            paddingRight = (if (isRtl) paddingRtlLeft else paddingStart) + systemBarsInsets.right
        }

        // Tracks whether any margin changed, so layoutParams is reassigned, and a relayout
        // requested, only when something differs.
        var origBottomSheetBehaviorState = false
        val previousLayoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
        if (
            behavior.s &&
            previousLayoutParams.leftMargin != systemBarsInsets.left
        ) {
            previousLayoutParams.leftMargin = systemBarsInsets.left
            origBottomSheetBehaviorState = true
        }
        if (
            behavior.t &&
            previousLayoutParams.rightMargin != systemBarsInsets.right
        ) {
            previousLayoutParams.rightMargin = systemBarsInsets.right
            origBottomSheetBehaviorState = true
        }
        if (
            behavior.u &&
            previousLayoutParams.topMargin != systemBarsInsets.top
        ) {
            previousLayoutParams.topMargin = systemBarsInsets.top
            origBottomSheetBehaviorState = true
        }
        if (origBottomSheetBehaviorState) {
            view.layoutParams = previousLayoutParams
        }
        // Top padding is left as is, since the top inset is handled through the behavior and the
        // top margin.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)

        val gestureHandled = writer.liveSupported
        if (gestureHandled) behavior.m =
            gestureInsets.bottom

        // The behavior is refreshed only when the bottom inset or the gesture inset was written to
        // it.
        if (paddingBottomInsets
                 || gestureHandled
        ) behavior.R()

        // Returns the insets unconsumed, so they still reach later views.
        return insets
    }

    /**
     * Locks on target, which must be non-null. The LinkedHashSet drops duplicate ids while keeping
     * their first order, and an id already in the map has its camera replaced. A
     * RecordingSwitchMap raised while fetching a camera is rethrown wrapped.
     */
    fun addCameras(cameraSet: CameraSet) {
        synchronized(target!!) {
            try {
                for (cameraId in LinkedHashSet(cameraSet.cameraIds as ArrayList<String>)) {
                    MapCacheState.log("CameraRepository", "Added camera: $cameraId")
                    (state as LinkedHashMap<String, Any?>)
                        .put(cameraId, cameraSet.getCamera(cameraId))
                }
            } catch (e: RecordingSwitchMap) {
                throw CameraSetupException(e)
            }
        }
    }

    /**
     * Copies the map's values, the objects returned by getCamera, into a fresh set while holding
     * the same lock as addCameras.
     */
    fun getCameraIds(): LinkedHashSet<Any?> {
            synchronized(target!!) { return LinkedHashSet<Any?>(
                (state as LinkedHashMap<String, *>).values
            ) }
        }

    /**
     * Returns the number of images that are acquired from the image reader but not yet closed.
     */
    fun getPendingImageCount(): Int {
            // Must run on the main thread, and needs a reader in target. The lock keeps both
            // counts consistent: for example 5 images with 2 acquired gives 3.
            ThreadGuard.assertMainThread()
            Preconditions.checkArgument(
                "The ImageReader is not initialized.",
                (target as BeaconMapViewModel?) != null
            )
            val reader = target as BeaconMapViewModel
            synchronized(
                reader.lock!!
            ) {
                return (reader.imageReader.imageCount
                        - reader.acquiredCount)
            }
        }

    /**
     * Ids count up from 0 in first-request order: "a" gets 0, "b" gets 1, and "a" asked again gets
     * 0. The first read skips the lock for known ids, and the second read under the lock stops two
     * threads from spending two counter values on the same new id.
     */
    fun getOrCreateId(id: String): Int {
        val target = target as ConcurrentHashMap<String, Int>
        val existingId = target[id]
        return if (existingId != null) {
            existingId
        } else {
            synchronized(target) {
                val existingId = target[id]
                if (existingId != null) {

                    existingId
                } else {

                    val nextId = (state as AtomicInteger).getAndIncrement()

                    target.putIfAbsent(id, nextId)
                    nextId
                }
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 3 prints both bounds, and every other kind uses the default identity string.
            3 -> "Bounds{lower=" + (target as InsetsValue) + " upper=" + (state as InsetsValue) + "}"
            else -> super.toString()
        }
    }

    /**
     * True when either the main set or the lookahead set still holds a node.
     */
    fun hasPendingEntries(): Boolean {
        return !(((state as TableResolveState).nodes as NodeCollection).isEmpty()
                && ((target as TableResolveState).nodes as NodeCollection).isEmpty())
    }

    /**
     * Returns `true` if a use case is stored under [useCaseId] and it is marked active.
     */
    fun isCameraActive(useCaseId: String): Boolean {
            // An unknown id returns false instead of failing on the map lookup.
            val attachInfoMap = state as LinkedHashMap<String, UseCaseAttachInfo>
            if (!attachInfoMap.containsKey(useCaseId)) {
                return false
            }
            return attachInfoMap[useCaseId]!!.isActive
        }

    /**
     * Stores the four raw values on the card, then calls CardView.a with each side increased by
     * the matching side of the card's s rectangle. For example, l = 4 with s.left = 2 passes 6.
     */
    fun setCardInsets(
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        val cardView = state as CardView

        cardView.x.set(l, t, r, b)
        val padding = cardView.s
        CardView.a(
            cardView, l + padding.left,
            t + padding.top, r + padding.right,
            b + padding.bottom
        )
    }

    /**
     * Replaces the attach info stored under [useCaseId], keeping its active flag and extra.
     */
    fun updateUseCase(useCaseId: String, useCase: UseCase, useCaseConfig: UseCaseConfig) {
        // Ignores unknown ids. Putting an existing key into a LinkedHashMap keeps its original
        // position in the iteration order.
        val attachInfoMap = state as LinkedHashMap<String, UseCaseAttachInfo>
        if (!attachInfoMap.containsKey(useCaseId)) {
            return
        }
        val newAttachInfo = UseCaseAttachInfo(
            useCase, useCaseConfig
        )
        val oldAttachInfo = attachInfoMap[useCaseId]
        newAttachInfo.isActive = oldAttachInfo!!.isActive
        newAttachInfo.extra = oldAttachInfo.extra
        attachInfoMap.put(useCaseId, newAttachInfo)
    }

    /**
     * Reads the id stored in each attach info rather than the map key, and returns a read-only
     * view in insertion order.
     */
    fun getActiveUseCaseIds(): Collection<Any?> {
            val activeUseCases: MutableList<Any?> = ArrayList()
            for (entry in (state as LinkedHashMap<String?, UseCaseAttachInfo?>).entries) {
                val attachInfo = entry.value
                if (attachInfo!!.isActive) {
                    activeUseCases.add(attachInfo.useCaseId)
                }
            }
            return Collections.unmodifiableCollection(activeUseCases)
        }

    fun getActiveUseCases(): Collection<Any?> {
        // Same filter as getActiveUseCaseIds, but returns the use case objects.
        val useCaseMap = state as LinkedHashMap<String?, UseCaseAttachInfo?>
        val useCases: MutableList<Any?> = ArrayList()
        for (entry in useCaseMap.entries) {
            val attachInfo = entry.value
            if (attachInfo!!.isActive) {
                useCases.add(attachInfo.useCase)
            }
        }
        return Collections.unmodifiableCollection<Any?>(useCases)
    }

    override fun getIterableResult(): Any? {

        // Runs a query on the holder's event store with a kind-2 ScanConfig built from the filter
        // in state.
        val store = ((target as EventHolder).store
                as EventStore)

        return (store.query(
                ScanConfig(store, 2,
                    state as ScanFilter))
                as Iterable<*>)
    }


}

/**
 * Only metadata keys starting with this text name a backend, and the rest of the key becomes the
 * name stored in the map.
 */
private const val BACKEND_METADATA_PREFIX = "backend:"

/**
 * An empty list returns the shared EMPTY instance, and any other list is wrapped in a new
 * ImmutableList.
 */
fun createInstance(list: List<*>): ImmutableList {
    return if (list.isEmpty())
        ImmutableList.EMPTY
    else ImmutableList(list)
}

/**
 * Notifies the position-aware nodes of [node] and its whole subtree, then clears
 * the pending dispatch flag of every visited node.
 */
fun dispatchDrawTree(
    node: LayoutNode) {

    val state = node.measureState

    // Notification runs only for an attached, active node in the layout tree whose state is of
    // type 5 and not pending. The flag clearing and recursion below run in every case.
    if (state.type == 5
        && !state.isDetached

        && !state.isPending
        && !node.isDeactivated
        && node.isInLayoutTree()) {

        // Assumes the coordinator always has a head link. aggregateKinds on a link covers that
        // link and the rest of the chain, so the outer loop stops once nothing further has the
        // 0x100 bit.
        var visiting = node.outerCoordinator.head as ModifierLink?
        // 0x100: nodes that want to know their global position
        if ((visiting!!.aggregateKinds and 0x100) != 0) {
            while (visiting != null) {
                if ((visiting.kinds and 0x100) != 0) {
                    var current: ModifierLink? = visiting
                    var stack: DataResult? = null
                    // A depth-first walk of one link and its delegates. A NodeCallback is told its
                    // coordinator. A DelegatingNode with one matching delegate continues straight
                    // into it, and with several matching delegates, for example A and C out of A,
                    // B and C, both are pushed onto a lazily created stack and later taken back
                    // out through nextNode.
                    while (current != null) {
                        if (current is NodeCallback) {
                            current.onPositioned(LayoutNodeInvalidator.requireCoordinator(current, 256))
                        } else if ((current.kinds and 0x100) != 0 && current is DelegatingNode) {
                            var count = 0
                            var child: ModifierLink? = current.delegate
                            while (child != null) {
                                if ((child.kinds and 0x100) != 0) {
                                    if (++count == 1) {
                                        current = child
                                    } else {
                                        if (stack == null) {
                                            stack = DataResult(arrayOfNulls<ModifierLink>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(child)
                                    }
                                }
                                child = child.child
                            }
                            if (count == 1) {
                                // Skips nextNode so that the single matching delegate is visited
                                // next without touching the stack.
                                continue
                            }
                        }
                        current = LayoutNodeInvalidator.nextNode(stack)
                    }
                }
                if ((visiting.aggregateKinds and 0x100) == 0) {
                    break
                }
                visiting = visiting.child
            }
        }
    }

    // Cleared for every node visited, including ones that got no notification.
    node.isDirty = false

    val equivalent =
        node.getChildren()

    // Recursion depth equals the depth of the tree.
    val count = equivalent.size
    if (count > 0) {
        val content = equivalent.content
        var i = 0
        // do-while is entered only after the count > 0 check, so content[0] always exists.
        do {
            dispatchDrawTree(content[i] as LayoutNode)
        } while (++i < count)
    }
}
