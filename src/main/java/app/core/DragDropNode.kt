/*
 * Forwards drag events to a remembered drop-target node. On each move, dispatchDragLocation
 * chooses primaryTarget by hit-testing and a descendant search, then notifies the old and new
 * targets of any change. The other dispatch methods relay to primaryTarget or the fallback
 * secondaryTarget. dispatchDragEnded clears primaryTarget and reset clears both, so the next drag
 * begins with no primary target.
 */
package app.core

import app.geometry.HitTester
import app.geometry.OffsetUtil
import app.layout.DragListener
import app.layout.DropTarget
import app.layout.NodeTraversal
import app.search.DragTargetVisitor
import app.tree.TreeNode
import android.view.DragEvent
import kotlin.jvm.internal.Ref

class DragDropNode : TreeNode(), DropTarget, DragListener {
    override val nodeValue: Any
        get() = DragNodeValue.key

    /**
     * Takes events in place of, or alongside, primaryTarget depending on the method.
     * dispatchDragEnded does not clear it; only reset does.
     */
    var secondaryTarget: DragDropNode? = null
    var primaryTarget: DragDropNode? = null
    override fun reset() {
        primaryTarget = null
        secondaryTarget = null
    }

    /**
     * The primary target is asked first and the secondary only when there is no primary; the
     * result is false when neither is set.
     */
    fun dispatchDragStarted(event: TaggedCallback): Boolean {
        var z = false
        if (primaryTarget == null) {
            secondaryTarget?.let { node ->
                z = node.dispatchDragStarted(event)
            }
        } else {
            z = primaryTarget!!.dispatchDragStarted(event)
        }
        return z
    }

    fun dispatchDragExited(event: TaggedCallback) {
        if (secondaryTarget == null) {
            primaryTarget?.let { it ->
                it.dispatchDragExited(event)
            }
        } else {
            secondaryTarget!!.dispatchDragExited(event)
        }
    }

    fun dispatchDragEnded(event: TaggedCallback) {
        secondaryTarget?.let { node ->
            node.dispatchDragEnded(event)
        }
        primaryTarget?.let { it ->
            it.dispatchDragEnded(event)
        }
        primaryTarget = null
    }

    fun dispatchDragLocation(event: TaggedCallback) {
        var t: DragDropNode? = null
        val target = primaryTarget
        // Keep the current target while the drag position is still inside it; otherwise search for a new one.
        if (target != null) {
            // The payload must be a DragEvent whenever a primary target exists, or this cast
            // throws.
            val dragEvent: DragEvent = event.payload as DragEvent
            if (HitTester.contains(target, OffsetUtil.offset(dragEvent.x, dragEvent.y))) {
                t = target
            }
        }
        if (t == null) {
            val found: DropTarget?
            if (!node.isAttached) {
                found = null
            } else {
                // The visitor writes the node it selects into result.element; if nothing is
                // written it stays null.
                val result = Ref.ObjectRef<Any?>()
                NodeTraversal.visitDescendants(this, DragTargetVisitor(result, this, event, 5))
                found = result.element as DropTarget?
            }
            t = found as DragDropNode?
        }
        // Example: primaryTarget is A, the drag leaves A and the search finds B. The third branch
        // runs: B receives dispatchDragExited then dispatchDragLocation, A receives
        // dispatchDragEnded, and primaryTarget becomes B. When t equals a non-null target, only
        // the location is forwarded; when both are null, secondaryTarget gets it.
        if (t != null && target == null) {
            t.dispatchDragExited(event)
            t.dispatchDragLocation(event)
            secondaryTarget?.let { node ->
                node.dispatchDragEnded(event)
            }
        } else if (t == null && target != null) {
            secondaryTarget?.let { node ->
                node.dispatchDragExited(event)
                node.dispatchDragLocation(event)
            }
            target.dispatchDragEnded(event)
        } else if (t != target) {
            t?.let {
                it.dispatchDragExited(event)
                it.dispatchDragLocation(event)
            }
            target?.dispatchDragEnded(event)
        } else if (t != null) {
            t.dispatchDragLocation(event)
        } else secondaryTarget?.let { node ->
            node.dispatchDragLocation(event)
        }
        primaryTarget = t
    }

    fun dispatchDragDrop(event: TaggedCallback) {
        if (secondaryTarget == null) {
            primaryTarget?.let { it ->
                it.dispatchDragDrop(event)
            }
        } else {
            secondaryTarget!!.dispatchDragDrop(event)
        }
    }
}
