/*
 * Lets a tree node read a modifier-local value by searching its ancestors for a node with kind bit
 * 0x20 that provides one. The search climbs from the node's parent through each enclosing layout
 * element, restarting each time at that element's tail node. If nothing stops the search, the
 * value comes from the wrapper's Producer. getFallback supplies each reader's provider, and by
 * default it is the inactive EmptyModifierLocal.
 */
package modifier.local;

import app.layout.DelegatableElement;
import app.layout.DelegatingElement;
import app.layout.LayoutElement;
import app.layout.LayoutNodeInvalidator;
import app.layout.NodeChain;
import app.layout.TailNode;

import app.ui.TypedWrapper;

import app.collection.DispatchQueue;

import app.function.Producer;

import app.node.TreeNode;

import app.util3.StateErrors;

public interface ModifierLocalReader extends DelegatableElement {
    default EmptyModifierLocal getFallback() {
        return EmptyModifierLocal.INSTANCE;
    }

    default Object readModifierLocal(final TypedWrapper modifierLocal) {
        TreeNode self = ((TreeNode) this).node;
        boolean attached = self.attached;
        // An unattached node fails here, before any search begins.
        if (!attached) {
            StateErrors.throwIllegalState("ModifierLocal accessed from an unattached node");
            throw null;
        }
        if (!attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        TreeNode node = self.parent;
        LayoutElement layoutNodeNearestParent = LayoutNodeInvalidator.requireLayoutElement(this);
        // Walk up the ancestors (kind bit 0x20) looking for a reader that provides a value.
        while (layoutNodeNearestParent != null) {
            // The head node's aggregate kind set shows whether any node in this element's chain
            // has bit 0x20. If none does, the chain is skipped.
            if ((((TreeNode) layoutNodeNearestParent.nodes.head).aggregateKindSet & 0x20) != 0) {
                for (; node != null; node = node.parent) {
                    if ((node.kindSet & 0x20) != 0) {
                        TreeNode current = node;
                        DispatchQueue mutableVector = null;
                        while (current != null) {
                            // A reader with an active fallback ends the search here.
                            // EmptyModifierLocal reports isActive as false, so with it the walk
                            // goes on.
                            if (current instanceof ModifierLocalReader) {
                                ModifierLocalReader reader = (ModifierLocalReader) current;
                                if (reader.getFallback().isActive()) {
                                    reader.getFallback().getValue();
                                    throw null;
                                }
                            } else if ((current.kindSet & 0x20) != 0 && current instanceof DelegatingElement) {
                                // Delegates with bit 0x20 are visited depth-first. The first
                                // becomes current at once; from the second on, current and the
                                // remaining delegates are pushed onto a stack sized 16 to be
                                // popped later.
                                int count = 0;
                                for (TreeNode delegate = ((DelegatingElement) current).delegate; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x20) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (mutableVector == null) {
                                                mutableVector = new DispatchQueue(new TreeNode[16]);
                                            }
                                            if (current != null) {
                                                mutableVector.add(current);
                                                current = null;
                                            }
                                            mutableVector.add(delegate);
                                        }
                                    }
                                }
                                // With exactly one matching delegate, the loop continues on that
                                // delegate without using the stack.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // The next node comes from the stack, and the inner loop ends once
                            // current is null.
                            current = LayoutNodeInvalidator.popNode(mutableVector);
                        }
                    }
                }
            }
            layoutNodeNearestParent = layoutNodeNearestParent.getParentElement();
            if (layoutNodeNearestParent != null) {
                NodeChain nodeChain = layoutNodeNearestParent.nodes;
                if (nodeChain != null) {
                    // Each outer step restarts at the tail of the parent element's node chain. If
                    // there is no parent or no chain, node becomes null and the climb ends.
                    node = (TailNode) nodeChain.tail;
                    continue;
                }
            }
            node = null;
        }
        // When no provider stops the search, the value comes from invoking the wrapper's Producer.
        return ((Producer) modifierLocal.value).invoke();
    }
}
