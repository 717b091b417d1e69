/*
 * Wraps a core geometry editor and mirrors its changing state as Kotlin flows. Each state flow is
 * seeded from the core's current value, then one listener per kind of change is registered to
 * convert the core value and write it into the matching flow, while snap changes go to a buffered
 * shared flow. Commands such as start, undo, select and move forward straight to the core, and
 * their effects reach collectors only through those callbacks. Snap settings and the tool are
 * cached after the first read or any assignment.
 */
package com.sytenix.mapping.view.geometryeditor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreCanRedoChangedCallbackListener
import com.sytenix.internal.jni.CoreCanUndoChangedCallbackListener
import com.sytenix.internal.jni.CoreGeometryChangedCallbackListener
import com.sytenix.internal.jni.CoreGeometryEditor
import com.sytenix.internal.jni.CoreIsStartedChangedCallbackListener
import com.sytenix.internal.jni.CoreSelectedElementChangedCallbackListener
import com.sytenix.internal.jni.CoreSnapChangedCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The Geometry Editor lets the user edit existing or create new geometries.
 */
public class GeometryEditor(internal val coreGeometryEditor: CoreGeometryEditor) {
    public constructor() : this(CoreGeometryEditor())

    /**
     * Caches for the snapSettings and tool wrappers; null until first read or set.
     */
    private var _snapSettings: SnapSettings? = null
    private var _tool: GeometryEditorTool? = null

    /**
     * True if there are operations that can be redone.
     */
    private val _canRedo: MutableStateFlow<Boolean>

    /**
     * Read-only view of _canRedo; only the core callback below changes its value, and a repeat of
     * the same Boolean emits nothing since a StateFlow drops equal values.
     */
    public val canRedo: StateFlow<Boolean>

    private val canRedoChangedCallbackListener = CoreCanRedoChangedCallbackListener {
        _canRedo.value = it
    }

    /**
     * True if there are operations that can be undone.
     */
    private val _canUndo: MutableStateFlow<Boolean>

    public val canUndo: StateFlow<Boolean>

    private val canUndoChangedCallbackListener = CoreCanUndoChangedCallbackListener {
        _canUndo.value = it
    }

    /**
     * The current geometry.
     */
    private val _geometry: MutableStateFlow<Geometry?>

    public val geometry: StateFlow<Geometry?>

    /**
     * Runs for each core geometry change and stores the converted geometry, so collectors of
     * geometry see the public wrapper rather than the core object.
     */
    private val geometryChangedCallbackListener = CoreGeometryChangedCallbackListener {
        _geometry.value = Geometry.Factory.convertToPublic(it)
    }

    /**
     * True when the geometry editor is started.
     */
    private val _isStarted: MutableStateFlow<Boolean>

    /**
     * Kept private and exposed through the isStarted() function further down.
     */
    private val isStarted: StateFlow<Boolean>

    private val isStartedChangedCallbackListener = CoreIsStartedChangedCallbackListener {
        _isStarted.value = it
    }

    /**
     * The currently selected element, or null if there isn't one.
     */
    private val _selectedElement: MutableStateFlow<GeometryEditorElement?>

    public val selectedElement: StateFlow<GeometryEditorElement?>

    /**
     * Uses GeometryEditorElement.Factory, which picks the subclass from the core element's type
     * and yields null for types it does not list.
     */
    private val selectedElementChangedCallbackListener = CoreSelectedElementChangedCallbackListener {
        _selectedElement.value = GeometryEditorElement.Factory.convertToPublic(it)
    }

    /**
     * Emits a [SnapChangedInfo] each time the snap state changes.
     */
    private val _snapChanged: MutableSharedFlow<SnapChangedInfo>

    public val snapChanged: SharedFlow<SnapChangedInfo>

    /**
     * tryEmit never suspends and, with the buffer settings chosen in init, always succeeds; the !!
     * turns a null conversion into an exception inside the callback.
     */
    private val snapChangedCallbackListener = CoreSnapChangedCallbackListener {
        _snapChanged.tryEmit(SnapChangedInfo.Factory.convertToPublic(it)!!)
    }

    /**
     * Field initializers above run first, so the listener objects already exist here; each flow
     * starts from the core's current value so a new collector sees the present state before any
     * change arrives.
     */
    init {
        _canRedo = MutableStateFlow(coreGeometryEditor.canRedo)
        canRedo = _canRedo.asStateFlow()

        _canUndo = MutableStateFlow(coreGeometryEditor.canUndo)
        canUndo = _canUndo.asStateFlow()

        _geometry = MutableStateFlow(Geometry.Factory.convertToPublic(coreGeometryEditor.geometry))
        geometry = _geometry.asStateFlow()

        _isStarted = MutableStateFlow(coreGeometryEditor.isStarted)
        isStarted = _isStarted.asStateFlow()

        _selectedElement = MutableStateFlow(GeometryEditorElement.Factory.convertToPublic(coreGeometryEditor.selectedElement))
        selectedElement = _selectedElement.asStateFlow()

        // No replay, so only collectors active at emission time receive a SnapChangedInfo. The
        // huge extra buffer with DROP_OLDEST keeps tryEmit from suspending; a collector lagging
        // past the buffer would lose its oldest pending events.
        _snapChanged = MutableSharedFlow(
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        snapChanged = _snapChanged.asSharedFlow()

        // Registration comes last so any callback the core fires already finds every flow
        // assigned; moving it above the flow setup could write to an unassigned property.
        coreGeometryEditor.setCanRedoChangedCallback(canRedoChangedCallbackListener)
        coreGeometryEditor.setCanUndoChangedCallback(canUndoChangedCallbackListener)
        coreGeometryEditor.setGeometryChangedCallback(geometryChangedCallbackListener)
        coreGeometryEditor.setIsStartedChangedCallback(isStartedChangedCallbackListener)
        coreGeometryEditor.setSelectedElementChangedCallback(selectedElementChangedCallbackListener)
        coreGeometryEditor.setSnapChangedCallback(snapChangedCallbackListener)
    }

    public fun clearGeometry() {
        coreGeometryEditor.clearGeometry()
    }

    public fun clearSelection() {
        coreGeometryEditor.clearSelection()
    }

    public fun deleteSelectedElement() {
        coreGeometryEditor.deleteSelectedElement()
    }

    /**
     * The snap settings that control snapping behavior.
     */
    public var snapSettings: SnapSettings
        get() =
            _snapSettings ?: SnapSettings.Factory.convertToPublic(coreGeometryEditor.snapSettings)!!.also { _snapSettings = it }
        set(value) {
            // Caches the given object and pushes its core settings to the core editor, so the next
            // read returns this same object.
            _snapSettings = value
            coreGeometryEditor.snapSettings = value.coreSnapSettings
        }

    /**
     * The active [GeometryEditorTool].
     */
    public var tool: GeometryEditorTool
        get() =
            _tool ?: GeometryEditorTool.Factory.convertToPublic(coreGeometryEditor.tool)!!.also { _tool = it }
        set(value) {
            // Same pattern as snapSettings: the passed tool is cached and its core tool becomes
            // the core editor's active tool.
            _tool = value
            coreGeometryEditor.tool = value.coreGeometryEditorTool
        }

    /**
     * Returns the same private flow each time; the core isStarted callback keeps it current.
     */
    public fun isStarted(): StateFlow<Boolean> = isStarted

    /**
     * True if the geometry editor is visible.
     */
    public var isVisible: Boolean
        get() = coreGeometryEditor.isVisible
        /**
         * The JVM name avoids clashing with the explicit setVisible(Boolean) function, which the
         * property setter would otherwise be named after; both paths end in the same core
         * assignment.
         */
        @JvmName("setIsVisible") set(value) = setVisible(value)

    /**
     * Forwards the offsets to the core's delta-based move; the Point overload below uses a
     * different core call.
     */
    public fun moveSelectedElement(deltaX: Double, deltaY: Double) {
        coreGeometryEditor.moveSelectedElementWithDelta(deltaX, deltaY)
    }

    public fun moveSelectedElement(newPoint: Point) {
        coreGeometryEditor.moveSelectedElement(newPoint.corePoint)
    }

    /**
     * Redoes an operation. See [undo].
     */
    public fun redo() {
        coreGeometryEditor.redo()
    }

    /**
     * Replaces the current geometry of the geometry editor.
     */
    public fun replaceGeometry(geometry: Geometry) {
        coreGeometryEditor.replaceGeometry(geometry.coreGeometry)
    }

    /**
     * Rotate the selected element by delta angle.
     */
    public fun rotateSelectedElement(angle: Double, origin: Point? = null) {
        // A null origin is forwarded as null instead of being replaced with a default here;
        // scaleSelectedElement treats origin the same way.
        coreGeometryEditor.rotateSelectedElement(angle, origin?.corePoint)
    }

    /**
     * Scale the selected element by the scale factor.
     */
    public fun scaleSelectedElement(scaleX: Double, scaleY: Double, origin: Point? = null) {
        coreGeometryEditor.scaleSelectedElement(scaleX, scaleY, origin?.corePoint)
    }

    /**
     * Selects the geometry.
     */
    public fun selectGeometry() {
        coreGeometryEditor.selectGeometry()
    }

    public fun selectMidVertex(partIndex: Int, segmentIndex: Int) {
        coreGeometryEditor.selectMidVertex(partIndex, segmentIndex)
    }

    /**
     * Selects the part.
     */
    public fun selectPart(partIndex: Int) {
        coreGeometryEditor.selectPart(partIndex)
    }

    /**
     * Select the vertex.
     */
    public fun selectVertex(partIndex: Int, vertexIndex: Int) {
        coreGeometryEditor.selectVertex(partIndex, vertexIndex)
    }

    /**
     * Sets whether the geometry editor is visible.
     */
    public fun setVisible(value: Boolean) {
        coreGeometryEditor.isVisible = value
    }

    /**
     * Starts the geometry editor with the specified initial geometry.
     */
    public fun start(initialGeometry: Geometry) {
        // Neither start overload updates isStarted directly; the flow changes only when the core
        // reports it through its callback.
        coreGeometryEditor.startWithGeometry(initialGeometry.coreGeometry)
    }

    /**
     * Starts the geometry editor with an empty geometry of the given type.
     */
    public fun start(geometryType: GeometryType) {
        coreGeometryEditor.startWithGeometryType(geometryType.coreGeometryType)
    }

    /**
     * Stops the geometry editor and returns the final geometry, if any.
     */
    public fun stop(): Geometry? = Geometry.Factory.convertToPublic(coreGeometryEditor.stop())

    /**
     * Undoes the last operation. See [redo].
     */
    public fun undo() {
        coreGeometryEditor.undo()
    }

    public fun insertVertex(point: Point) {
        coreGeometryEditor.insertVertex(point.corePoint)
    }

    internal object Factory : WrappingFactory<CoreGeometryEditor, GeometryEditor>(::GeometryEditor)
}
