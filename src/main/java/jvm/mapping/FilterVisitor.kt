/*
 * The visitor gathers one outcome into a holder object shared with its caller, and kind picks both
 * the holder type and the rule applied. accept tells the traversal whether to continue, visit
 * records matches only for kind 2, and result reads the holder back. Kinds 0 and 1 do all their
 * work in accept, so result is meaningful only after the traversal has stopped or finished.
 */
package jvm.mapping

import descriptors.ClassDescriptor
import descriptors.MemberDescriptor
import functions.UnaryFunction
import java.io.Serializable
import kotlin.jvm.internal.Ref
import support.JvmSignatures
import traversal.AbstractVisitor

// kind 0 classifies a class signature, kind 1 stops at the first match, kind 2 finds the first matching member
class FilterVisitor : AbstractVisitor {
    /**
     * The holder must match kind: an ObjectRef of Visibility for 0, a BooleanArray with at least
     * one slot for 1, and an ObjectRef for 2.
     */
    val kind: Int
    val argument: Any?
    val holder: Serializable

    constructor(argument: Any?, holder: Serializable, kind: Int) : super() {
        this.kind = kind
        this.argument = argument
        this.holder = holder
    }

    /**
     * This constructor is a shortcut for kind 2: the filter becomes argument, and the ref receives
     * the first accepted member.
     */
    constructor(holder: Ref.ObjectRef<MemberDescriptor?>, filter: UnaryFunction<MemberDescriptor, Boolean>) : super() {
        this.kind = 2
        this.holder = holder
        this.argument = filter
    }

    override fun accept(pointer: Any?): Boolean {
        when (kind) {
            0 -> {
                val descriptor = pointer as ClassDescriptor
                // The lists are checked in the order hidden, visible, deprecated-list, dropped, so
                // the first list that contains the tag decides the verdict.
                val tag = JvmSignatures.signature(descriptor, this.argument as String?)
                val holder30 = holder as Ref.ObjectRef<Visibility?>
                if (HiddenLists.hiddenSignatures.contains(tag)) {
                    holder30.element = Visibility.HIDDEN
                } else if (HiddenLists.visibleSignatures.contains(tag)) {
                    holder30.element = Visibility.VISIBLE
                } else if (HiddenLists.deprecatedListSignatures.contains(tag)) {
                    holder30.element = Visibility.DEPRECATED_LIST_METHODS
                } else if (HiddenLists.droppedSignatures.contains(tag)) {
                    holder30.element = Visibility.DROP
                }
                // Returning false once a verdict is set stops the traversal, so later classes
                // cannot override it.
                return (holder30.element == null)
            }
            1 -> {
                val block = argument as UnaryFunction<Any?, Boolean>
                val result = block.invoke(pointer)
                val found = holder as BooleanArray
                if (result) {
                    // The flag is sticky: a later false from the block never clears it.
                    found[0] = true
                }
                return !found[0]
            }
            else -> {
                val block = holder as Ref.ObjectRef<*>
                // Kind 2 keeps going only until visit has filled the ref.
                return block.element == null
            }
        }
    }

    override val result: Any?
        get() {
            when (kind) {
                0 -> {
                    val holder30 = holder as Ref.ObjectRef<*>
                    // A traversal in which no list matched reads as NOT_CONSIDERED.
                    return holder30.element as Visibility? ?: Visibility.NOT_CONSIDERED
                }
                1 -> {
                    val found = holder as BooleanArray
                    return found[0]
                }
                else -> {
                    val block = holder as Ref.ObjectRef<*>
                    return block.element as MemberDescriptor?
                }
            }
        }

    override fun visit(pointer: Any?) {
        when (kind) {
            2 -> {
                val node = pointer as MemberDescriptor
                val found = holder as Ref.ObjectRef<MemberDescriptor?>
                // The null check keeps the first match, so later nodes that also pass the filter
                // are ignored.
                if (found.element == null && (argument as UnaryFunction<MemberDescriptor, Boolean>).invoke(node)) {
                    found.element = node
                }
            }
        }
    }
}
