/*
 * Wraps a core geometry editor style object so its symbols and opacity can be read and set through
 * public types. Every Symbol property follows one pattern: a private backing field caches the
 * public wrapper, the getter converts the core symbol only while that cache is null and then
 * stores the result, and the setter writes the caller's instance to the cache and its core symbol
 * to the core style. Opacity has no cache and passes straight through to the core object. Once a
 * symbol is cached, the getter no longer reads the core style, so changes made directly on
 * coreGeometryEditorStyle afterwards are not reflected in it.
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorStyle
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.symbology.Symbol

/**
 * Keeps the given core style as-is; both the public constructor and Factory go through this
 * constructor.
 */
class GeometryEditorStyle internal constructor(internal val coreGeometryEditorStyle: CoreGeometryEditorStyle) {
    /**
     * Creates a new core style and wraps it, so each instance made this way has its own core
     * object rather than one read from a tool.
     */
    constructor() : this(CoreGeometryEditorStyle())

    /** The symbol used to display the handles of the bounding box. */
    var boundingBoxHandleSymbol: Symbol?
        get() = _boundingBoxHandleSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.boundingBoxHandleSymbol)
            .also { _boundingBoxHandleSymbol = it }
        set(value) {
            // The cache keeps the exact instance passed in, so the next read returns that object
            // itself instead of a fresh conversion of the core symbol.
            _boundingBoxHandleSymbol = value
            // A null value clears the core symbol as well; the cache is then null too, so the next
            // read goes back to the core style and converts whatever it now holds.
            coreGeometryEditorStyle.boundingBoxHandleSymbol = value?.coreSymbol
        }
    /**
     * Null means not yet converted; if the conversion itself yields null, the field stays null and
     * every later read tries the conversion again.
     */
    private var _boundingBoxHandleSymbol: Symbol? = null

    /** The symbol used to display the bounding box around the edited geometry. */
    var boundingBoxSymbol: Symbol?
        get() = _boundingBoxSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.boundingBoxSymbol)
            .also { _boundingBoxSymbol = it }
        set(value) {
            _boundingBoxSymbol = value
            coreGeometryEditorStyle.boundingBoxSymbol = value?.coreSymbol
        }
    private var _boundingBoxSymbol: Symbol? = null

    /** The symbol used to display the feedback line. */
    var feedbackLineSymbol: Symbol?
        get() = _feedbackLineSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.feedbackLineSymbol)
            .also { _feedbackLineSymbol = it }
        set(value) {
            _feedbackLineSymbol = value
            coreGeometryEditorStyle.feedbackLineSymbol = value?.coreSymbol
        }
    private var _feedbackLineSymbol: Symbol? = null

    /** The symbol used to display the feedback vertex. */
    var feedbackVertexSymbol: Symbol?
        get() = _feedbackVertexSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.feedbackVertexSymbol)
            .also { _feedbackVertexSymbol = it }
        set(value) {
            _feedbackVertexSymbol = value
            coreGeometryEditorStyle.feedbackVertexSymbol = value?.coreSymbol
        }
    private var _feedbackVertexSymbol: Symbol? = null

    /** The symbol used to display the fill. */
    var fillSymbol: Symbol?
        get() = _fillSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.fillSymbol).also { _fillSymbol = it }
        set(value) {
            _fillSymbol = value
            coreGeometryEditorStyle.fillSymbol = value?.coreSymbol
        }
    private var _fillSymbol: Symbol? = null

    /** The symbol used to display the lines. */
    var lineSymbol: Symbol?
        get() = _lineSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.lineSymbol).also { _lineSymbol = it }
        set(value) {
            _lineSymbol = value
            coreGeometryEditorStyle.lineSymbol = value?.coreSymbol
        }
    private var _lineSymbol: Symbol? = null

    /** The symbol used to display mid-vertices. */
    var midVertexSymbol: Symbol?
        get() = _midVertexSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.midVertexSymbol).also { _midVertexSymbol = it }
        set(value) {
            _midVertexSymbol = value
            coreGeometryEditorStyle.midVertexSymbol = value?.coreSymbol
        }
    private var _midVertexSymbol: Symbol? = null

    /** The symbol used to display the multiple snap candidates feedback. */
    var multipleSnapCandidatesSymbol: Symbol?
        get() = _multipleSnapCandidatesSymbol
            ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.multipleSnapCandidatesSymbol).also { _multipleSnapCandidatesSymbol = it }
        set(value) {
            _multipleSnapCandidatesSymbol = value
            coreGeometryEditorStyle.multipleSnapCandidatesSymbol = value?.coreSymbol
        }
    private var _multipleSnapCandidatesSymbol: Symbol? = null

    /** The opacity of the geometry editor drawing. */
    var opacity: Float
        get() = coreGeometryEditorStyle.opacity
        set(value) { coreGeometryEditorStyle.opacity = value }

    /** The symbol used to display the rotate handle. */
    var rotateHandleSymbol: Symbol?
        get() = _rotateHandleSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.rotateHandleSymbol)
            .also { _rotateHandleSymbol = it }
        set(value) {
            _rotateHandleSymbol = value
            coreGeometryEditorStyle.rotateHandleSymbol = value?.coreSymbol
        }
    private var _rotateHandleSymbol: Symbol? = null

    /** The symbol used to display the selected mid-vertices. */
    var selectedMidVertexSymbol: Symbol?
        get() = _selectedMidVertexSymbol
            ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.selectedMidVertexSymbol).also { _selectedMidVertexSymbol = it }
        set(value) {
            _selectedMidVertexSymbol = value
            coreGeometryEditorStyle.selectedMidVertexSymbol = value?.coreSymbol
        }
    private var _selectedMidVertexSymbol: Symbol? = null

    /** The symbol used to display the selected vertices. */
    var selectedVertexSymbol: Symbol?
        get() = _selectedVertexSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.selectedVertexSymbol)
            .also { _selectedVertexSymbol = it }
        set(value) {
            _selectedVertexSymbol = value
            coreGeometryEditorStyle.selectedVertexSymbol = value?.coreSymbol
        }
    private var _selectedVertexSymbol: Symbol? = null

    /** The symbol used to display the snapped-to line feedback. */
    var snappedToLineSymbol: Symbol?
        get() = _snappedToLineSymbol
            ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.snappedToLineSymbol).also { _snappedToLineSymbol = it }
        set(value) {
            _snappedToLineSymbol = value
            coreGeometryEditorStyle.snappedToLineSymbol = value?.coreSymbol
        }
    private var _snappedToLineSymbol: Symbol? = null

    /** The symbol used to display the snapped-to vertex feedback. */
    var snappedToVertexSymbol: Symbol?
        get() = _snappedToVertexSymbol
            ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.snappedToVertexSymbol).also { _snappedToVertexSymbol = it }
        set(value) {
            _snappedToVertexSymbol = value
            coreGeometryEditorStyle.snappedToVertexSymbol = value?.coreSymbol
        }
    private var _snappedToVertexSymbol: Symbol? = null

    /** The symbol used to display vertices. */
    var vertexSymbol: Symbol?
        get() = _vertexSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.vertexSymbol).also { _vertexSymbol = it }
        set(value) {
            // Example: after vertexSymbol = s, a read returns s without touching the core style;
            // after vertexSymbol = null, the first read calls convertToPublic on the core's
            // current vertexSymbol and caches that result.
            _vertexSymbol = value
            coreGeometryEditorStyle.vertexSymbol = value?.coreSymbol
        }
    private var _vertexSymbol: Symbol? = null

    /** The text symbol used to display vertex text. */
    var vertexTextSymbol: Symbol?
        get() = _vertexTextSymbol ?: Symbol.Factory.convertToPublic(coreGeometryEditorStyle.vertexTextSymbol).also { _vertexTextSymbol = it }
        set(value) {
            _vertexTextSymbol = value
            coreGeometryEditorStyle.vertexTextSymbol = value?.coreSymbol
        }
    private var _vertexTextSymbol: Symbol? = null

    /**
     * Converts core styles to public ones through the internal constructor; GeometryEditorTool's
     * style getter uses it to wrap the style it reads from the core tool.
     */
    internal object Factory : WrappingFactory<CoreGeometryEditorStyle, GeometryEditorStyle>(::GeometryEditorStyle)
}
