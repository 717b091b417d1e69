/*
 * Collects the alignment line positions of one layout node into baselines and tracks which measure
 * or layout requests must go to the ancestors when those lines change. The type picks the
 * coordinate source: 0 reads coordinators directly, and any other value reads their lookahead
 * delegates, which must exist. reset rebuilds the map from the children and the inner coordinator,
 * and recordLinePosition maps a child's line up into this node. invalidate pushes dirtiness up the
 * tree, and updateParent picks whose lines are to be recomputed from the pending flags.
 */
package app.layout

import app.actions.IndexedAction
import app.geometry.OffsetPacking
import app.measure.AlignmentLine
import app.measure.HorizontalAlignmentLine
import app.offset.Offsets
import java.util.HashMap

class AlignmentLines(val layoutNode: LayoutNode, val type: Int) {
    /**
     * Starts true; reset clears it and invalidate sets it again.
     */
    var isDirty = true
    val baselines = HashMap<AlignmentLine, Int>()
    var measureRequested = false
    var layoutRequested = false
    var ownerMeasureRequested = false
    var ownerLayoutRequested = false
    var parent: LayoutNode? = null
    var pendingChange = false

    fun getPositionFrom(coordinate: NodeCoordinator, relative: Long): Long = when (type) {
        0 -> coordinate.toParentPosition(relative, true)
        else -> {
            // The lookahead position packs x in the high 32 bits and y in the low 32 bits; for
            // example (3 shl 32) or 5 gives x 3 and y 5, which are repacked as floats and added to
            // relative.
            val position = coordinate.lookaheadDelegate()!!.position
            Offsets.plus(
                OffsetPacking.pack((position shr 32).toInt().toFloat(), (position and 0xffffffffL).toInt().toFloat()),
                relative
            )
        }
    }

    fun getLine(line: NodeCoordinator, alignmentLine: AlignmentLine): Int = when (type) {
        0 -> line.alignmentLinePosition(alignmentLine)
        else -> line.lookaheadDelegate()!!.alignmentLinePosition(alignmentLine)
    }

    fun getOriginLines(line: NodeCoordinator): Map<AlignmentLine, Int> = when (type) {
        0 -> line.measureResult().alignmentLines()
        else -> line.lookaheadDelegate()!!.measureResult().alignmentLines()
    }

    fun recordLinePosition(line: AlignmentLine, int: Int, coordinate: NodeCoordinator) {
        var current = coordinate
        // The value goes into both axes, so the final read works for either orientation.
        var instance = OffsetPacking.pack(int.toFloat(), int.toFloat())
        // Walk up the coordinators until the owner's own coordinator is reached
        while (true) {
            instance = getPositionFrom(current, instance)
            current = current.wrappedBy!!
            if (current == layoutNode.innerCoordinator()) break
            // A coordinator on the way that defines the line itself replaces the carried position
            // with its own value for that line.
            if (getOriginLines(current).containsKey(line)) {
                val linePosition = getLine(current, line).toFloat()
                instance = OffsetPacking.pack(linePosition, linePosition)
            }
        }
        // Horizontal lines read the y axis and all others read x, rounded to the nearest int.
        val round = Math.round(
            if (line is HorizontalAlignmentLine) Offsets.y(instance)
            else Offsets.x(instance)
        )
        if (baselines.containsKey(line)) {
            // A line that is already recorded is merged with the new position by the line's merger
            baselines[line] = line.merger(baselines.getValue(line), round)
            return
        }
        baselines[line] = round
    }

    fun hasPendingChanges(): Boolean =
        measureRequested || pendingChange || ownerMeasureRequested || ownerLayoutRequested

    /**
     * Reading this property has a side effect: it refreshes parent first.
     */
    val updateAndHasParent: Boolean
        get() {
            updateParent()
            return parent != null
        }

    fun invalidate() {
        isDirty = true
        val owner = layoutNode.parentNode()
        owner ?: return
        // A measure request outranks the pending and layout flags, so the owner gets at most one
        // of the two requests.
        if (measureRequested) owner.requestMeasure()
        else if (pendingChange || layoutRequested)
            owner.requestLayout()
        if (ownerMeasureRequested) layoutNode.requestMeasure()
        if (ownerLayoutRequested) layoutNode.requestLayout()
        // Recurses up to the first node without a parentNode, marking every ancestor's lines dirty
        // on the way.
        owner.alignmentLines().invalidate()
    }

    fun reset() {
        baselines.clear()
        layoutNode.forEachChild(IndexedAction(5, this))
        // putAll replaces any key the child pass already set, so the inner coordinator's own lines
        // win over merged child values.
        baselines.putAll(getOriginLines(layoutNode.innerCoordinator()))
        isDirty = false
    }

    fun updateParent() {
        var parent: LayoutNode? = layoutNode
        // A node with pending changes becomes its own target; otherwise the owner's target is
        // adopted if it has pending changes. Failing that, a null or still pending previous target
        // is kept, and any other previous target is refreshed one level up.
        if (!hasPendingChanges()) {
            val owner = layoutNode.parentNode() ?: return
            parent = owner.alignmentLines().parent
            if (parent == null || !parent.alignmentLines().hasPendingChanges()) {
                val previous = this.parent
                if (previous == null || previous.alignmentLines().hasPendingChanges()) return
                previous.parentNode()?.alignmentLines()?.updateParent()
                parent = previous.parentNode()?.alignmentLines()?.parent
            }
        }
        this.parent = parent
    }
}
