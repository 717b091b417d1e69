/*
 * Each constructor fixes kind, either from its argument or as a constant (9, 10, 20, 25), and
 * stores or wraps the given object as target. Every method casts target to the one type its branch
 * expects, so calling a method meant for another role throws. The surface-request path moves
 * itself onto the main thread, swaps the preview implementation when the request needs it, and
 * registers a new stream-state observer. Only after those steps does it hand the request to the
 * implementation. The database path runs each query inside a transaction and then either returns a
 * count or schedules work.
 */
package jvm.mapping

import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.profileinstaller.ProfileInstallReceiver
import beacons.BeaconFragment
import callbacks.PreviewCallback
import camera.DeferredCall
import camera.Logger
import app.camera.MultiTypeHolder
import camera.SurfaceProvider
import camera.SurfaceRequest
import camerastate.ObserverEntry
import camerastate.ObserverUpdate
import checks.Preconditions
import com.google.android.material.textfield.TextInputEditText
import descriptors.ClassDescriptor
import executors.ContextExecutors
import persistence.ContextCursorReader
import persistence.EventDatabase
import preview.PreviewImplementation
import preview.PreviewLayout
import preview.StreamStateObserver
import preview.SurfaceImplementation
import preview.TextureImplementation
import processing.SurfaceListener
import profiles.ProfileCallback
import results.RegistryOwner
import results.ResultRegistry
import scheduling.ContextRescheduler
import support.BoundsHolder
import support.ExecutorProvider
import support.Threads
import support.TransportRegion
import sync.TaskRunner
import tasks.TaskResult
import textviews.TextViewHelper
import transform.ResultHandler
import transport.TransportContext
import traversal.SupertypeLoader
import ui.BaseFragment
import ui.FragmentHost
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference

// kind selects which role this adapter plays and how target is interpreted
class MultiAdapter : SupertypeLoader<ClassDescriptor>, SurfaceProvider, TaskRunner, ResultHandler, ProfileCallback {
    val kind: Int
    /**
     * Target stays null when the Boolean-flag constructor is used, so any method that casts it to
     * a non-null type throws for such an adapter.
     */
    var target: Any? = null

    constructor(kind: Int, parent: Any?) {
        this.kind = kind
        this.target = parent
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(listener: SurfaceListener, first: Int, second: Int) {
        this.kind = 20
        this.target = listener
    }

    constructor(layout: ConstraintLayout, field: TextInputEditText) {
        this.kind = 25
        this.target = field
    }

    /**
     * The argument is null-checked first and then wrapped in a TextViewHelper, and that helper
     * becomes the target for kind 10.
     */
    constructor(textView: TextView) {
        this.kind = 10
        Preconditions.checkNotNull(textView, "textView cannot be null")
        this.target = TextViewHelper(textView)
    }

    constructor(editText: EditText) {
        this.kind = 9
        Preconditions.checkNotNull(editText, "editText cannot be null")
        this.target = MultiTypeHolder(editText)
    }

    /**
     * Kind 18 gets a BeaconFragment built with 8 as its target; every other kind gets a fresh,
     * empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> this.target = BeaconFragment(8)
            else -> this.target = HashSet<Any?>()
        }
    }

    override fun handle(input: Any?): Any? {
        when (kind) {
            // Kind 15 takes the registry from the host's activity when the host is a
            // RegistryOwner, and otherwise from the activity the fragment requires. Every other
            // kind returns target cast to ResultRegistry, null included.
            15 -> {
                val fragment = target as BaseFragment
                val host = fragment.host
                return if (host is RegistryOwner) host.activity.resultRegistry else fragment.requireActivity().resultRegistry
            }
            else -> {
                return target as ResultRegistry?
            }
        }
    }

    override fun onResultReceived(code: Int, data: Serializable?) {
        // Codes that are not listed here, such as 9, get no result name.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors, with data cast to Throwable as the cause; every
        // other code is logged at debug level. In both cases the code is then passed to the
        // receiver held in target.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun getSuperclassDescriptors(element: ClassDescriptor): Iterable<ClassDescriptor> {
        val owner = target as FieldNames
        // Each direct supertype becomes the original of its declared class, and non-class
        // declarations are dropped. A class is replaced by whatever owner.findMapped returns when
        // that is non-null. Example: supertypes A and B where only B has a mapping yield A and the
        // class mapped from B.
        return element.typeConstructor.supertypes.map { it.constructor.declarationDescriptor?.original as? ClassDescriptor }
                .mapNotNull { it?.let { owner.findMapped(it) ?: it } }
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        // requests arriving off the main thread are re-posted to it
        if (!Threads.isMainThread()) {
            ContextExecutors.mainExecutor((target as PreviewLayout).context).execute(DeferredCall(this, 10, request))
            return
        }
        Logger.debug("PreviewView", "Surface requested by Preview.")
        val camera = request.camera
        (target as PreviewLayout).cameraInfo = camera.getCameraInfo()
        request.setInfoListener(ContextExecutors.mainExecutor((target as PreviewLayout).context), PreviewCallback(this, camera, request, 2))
        val layout = target as PreviewLayout
        val current = layout.implementation
        val mode = layout.mode
        // An existing SurfaceImplementation is kept only when the request does not need a texture.
        // In every other case a new implementation is built from the layout's transformation.
        if (current !is SurfaceImplementation || PreviewLayout.shouldUseTexture(request, mode)) {
            val owner = target as PreviewLayout
            val replacement: PreviewImplementation
            if (PreviewLayout.shouldUseTexture(request, owner.mode)) {
                val view = target as PreviewLayout
                val texture = TextureImplementation(view, view.transformation)
                replacement = texture
                // A new texture implementation starts unreleased, with an empty pending reference.
                texture.released = false
                texture.pendingReference = AtomicReference()
            } else {
                val view = target as PreviewLayout
                replacement = SurfaceImplementation(view, view.transformation)
            }
            owner.implementation = replacement
        }
        val view = target as PreviewLayout
        // The observer is built from the implementation chosen above, so this step must follow the
        // replacement.
        val observer = StreamStateObserver(camera.getCameraInfo(), view.streamState, view.implementation)
        (target as PreviewLayout).activeObserver.set(observer)
        val registry = camera.getStateRegistry()
        val executor = ContextExecutors.mainExecutor((target as PreviewLayout).context)
        val observers = registry.observers as HashMap<Any?, Any?>
        // Under the lock on the observers map, any entry already stored for this observer is
        // deactivated before the new entry replaces it. The update carrying both the old and the
        // new entry then goes to the shared executor.
        synchronized(observers) {
            val previous = observers[observer] as ObserverEntry?
            if (previous != null) {
                previous.active.set(false)
            }
            val entry = ObserverEntry(executor, observer)
            observers[observer] = entry
            ExecutorProvider.getExecutor().execute(ObserverUpdate(registry, previous, entry, 0))
        }
        (target as PreviewLayout).implementation.handleRequest(request, PreviewCallback(this, observer, camera, 3))
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun execute(): Any? {
        when (kind) {
            // Kind 13 deletes events older than the configured maximum age in one transaction and
            // returns how many rows went. Example: a clock time of 10000 and a maxAge of 3000 give
            // a cutoff of 7000, so rows with timestamp_ms below 7000 are removed.
            13 -> {
                val store = target as EventDatabase
                val cutoff = store.clock.getTime() - store.config.maxAge
                val database = store.getDatabase()
                database.beginTransaction()
                val deleted: Int
                try {
                    deleted = database.delete("events", "timestamp_ms < ?", arrayOf(cutoff.toString()))
                    // If delete throws, the transaction is never marked successful, and
                    // endTransaction in finally still closes it.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            else -> {
                // Every other kind reads the distinct transport contexts that still have events.
                // After the transaction ends, it schedules each of them with 1 and false.
                val rescheduler = target as ContextRescheduler
                val database = (rescheduler.store as EventDatabase).getDatabase()
                database.beginTransaction()
                val contexts: List<*>
                try {
                    contexts = EventDatabase.readCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            arrayOf<String>()), ContextCursorReader.instance) as List<*>
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                for (context in contexts) {
                    rescheduler.scheduler.schedule(context as TransportContext, 1, false)
                }
                return null
            }
        }
    }

    val boundingBox: Rect?
        get() {
            // The box is the smallest rectangle enclosing all corner points, read from a
            // TransportRegion for kind 22 and from a BoundsHolder otherwise; there is no box when
            // the points are null. Example: points (2,5), (8,1) and (4,3) give left 2, top 1,
            // right 8 and bottom 5.
            when (kind) {
                22 -> {
                    val target22: TransportRegion = target as TransportRegion
                    val safePoints: Array<Point>? = target22.cornerPoints
                    if (safePoints != null) {
                        // These start values let the first point set every bound. An empty array
                        // leaves left and top at Integer.MAX_VALUE and right and bottom at
                        // Integer.MIN_VALUE.
                        var minX: Int = Integer.MAX_VALUE
                        var minY: Int = Integer.MAX_VALUE
                        var maxX = Integer.MIN_VALUE
                        var maxY = Integer.MIN_VALUE
                        for (point in safePoints) {
                            minX = Math.min(minX, point.x)
                            maxX = Math.max(maxX, point.x)
                            minY = Math.min(minY, point.y)
                            maxY = Math.max(maxY, point.y)
                        }
                        return Rect(minX, minY, maxX, maxY)
                    }
                    return null
                }
                else -> {
                    val target18: BoundsHolder = target as BoundsHolder
                    if (target18.cornerPoints != null) {
                        var minX: Int = Integer.MAX_VALUE
                        var minY: Int = Integer.MAX_VALUE
                        var maxX = Integer.MIN_VALUE
                        var maxY = Integer.MIN_VALUE
                        // This is the same min/max scan as kind 22, but it indexes through the
                        // holder's property on every read.
                        for (i in target18.cornerPoints!!.indices) {
                            val safePoint = target18.cornerPoints!![i]
                            minX = Math.min(minX, safePoint.x)
                            maxX = Math.max(maxX, safePoint.x)
                            minY = Math.min(minY, safePoint.y)
                            maxY = Math.max(maxY, safePoint.y)
                        }
                        return Rect(minX, minY, maxX, maxY)
                    }
                    return null
                }
            }
        }

    val points: Array<Point>?
        get() {
            // This and the following accessors pass straight through to the same target type the
            // bounding box uses: TransportRegion for kind 22 and BoundsHolder for any other kind.
            when (kind) {
                22 -> {
                    val target22 = target as TransportRegion
                    return target22.cornerPoints
                }
                else -> {
                    val target18 = target as BoundsHolder
                    return target18.cornerPoints
                }
            }
        }

    val count: Int
        get() {
            when (kind) {
                22 -> {
                    val target22 = target as TransportRegion
                    return target22.count
                }
                else -> {
                    val target18 = target as BoundsHolder
                    return target18.count
                }
            }
        }

    val name: String?
        get() {
            when (kind) {
                22 -> {
                    val target22 = target as TransportRegion
                    return target22.name
                }
                else -> {
                    val target18 = target as BoundsHolder
                    return target18.name
                }
            }
        }

    val priority: Int
        get() {
            when (kind) {
                22 -> {
                    val target22 = target as TransportRegion
                    return target22.priority
                }
                else -> {
                    val target18 = target as BoundsHolder
                    return target18.priority
                }
            }
        }

    /**
     * Runs whatever the host's manager has pending; target must be a FragmentHost here.
     */
    fun executePendingActions() {
        (target as FragmentHost).manager.executePending()
    }

    fun createResult(inputResult: Any?): TaskResult {
        // The input is wrapped in a new TaskResult. A null input gives a null result, and an input
        // that is not a List throws on the cast.
        val localResults = inputResult as List<*>?
        val task = TaskResult()
        task.setResult(localResults)
        return task
    }

    // setZones (kind 2) moved to app.surface.SurfaceZonesCallback

}
