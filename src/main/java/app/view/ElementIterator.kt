/*
 * Adapts views, arrays, lists and SourceElement objects to one mutable iterator, and every method
 * branches on kind. index is the only moving state. It counts up from 0 for most kinds and down
 * from the element count for kind 1, and hasNext rereads the source's current size on each call.
 * Only ViewGroup children can be removed.
 */
package app.view

import android.view.ViewGroup
import element.SourceElement
import java.util.NoSuchElementException

/**
 * Iterator over one of several sources, chosen by [kind]: the children of a ViewGroup (0),
 * the elements of a [SourceElement] (1), unsigned byte, int, long and short arrays (2 to 5),
 * an [AbstractList] (6) or an object array (any other value).
 */
class ElementIterator : MutableIterator<Any?> {

    /**
     * index starts at 0, so with kind 1 this constructor yields no elements; the SourceElement
     * constructor sets the starting count.
     */
    constructor(kind: Int, source: Any) {
        this.kind = kind
        this.source = source
    }

    /**
     * index counts down while next asks for count minus index. With 3 elements, index 3, 2 and 1
     * fetch elements 0, 1 and 2, so the order is still forward.
     */
    constructor(list: SourceElement) {
        this.kind = 1
        this.source = list
        this.index = list.elementCount()
    }

    /**
     * Kind 7 has no branch of its own and is served by the object-array case.
     */
    constructor(array: Array<Any?>) {
        this.kind = 7
        this.source = array
    }

    val kind: Int
    val source: Any
    var index: Int = 0

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> index < (source as ViewGroup).childCount
            1 -> index > 0
            2 -> index < (source as ByteArray).size
            3 -> index < (source as IntArray).size
            4 -> index < (source as LongArray).size
            5 -> index < (source as ShortArray).size
            6 -> index < (source as AbstractList<*>).size
            else -> index < (source as Array<*>).size
        }
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                val group = source as ViewGroup
                val current = index
                val nextChild = group.getChildAt(current)
                index = current + 1
                // getChildAt returns null for a position out of range, which becomes
                // IndexOutOfBoundsException. By then index has already moved past that position.
                return nextChild
                    ?: throw IndexOutOfBoundsException()
            }
            1 -> {
                val list = source as SourceElement
                val count = list.elementCount()
                val current = index
                index = current - 1
                return list.getElement(count - current)
            }
            // Kinds 2 to 5 return values boxed as unsigned, so byte -1 yields 255u. Past the end
            // they throw NoSuchElementException carrying the index, which is left unchanged.
            2 -> {
                var current = index
                val byteArray = source as ByteArray
                if (current < byteArray.size) {
                    index = current + 1
                    return byteArray.get(current).toUByte()
                }
                throw NoSuchElementException(index.toString())
            }
            3 -> {
                var current = index
                val intArray = source as IntArray
                if (current < intArray.size) {
                    index = current + 1
                    return intArray.get(current).toUInt()
                }
                throw NoSuchElementException(index.toString())
            }
            4 -> {
                var current = index
                val longArray = source as LongArray
                if (current < longArray.size) {
                    index = current + 1
                    return longArray.get(current).toULong()
                }
                throw NoSuchElementException(index.toString())
            }
            5 -> {
                var current = index
                val shortArray = source as ShortArray
                if (current < shortArray.size) {
                    index = current + 1
                    return shortArray.get(current).toUShort()
                }
                throw NoSuchElementException(index.toString())
            }
            6 -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val current = index
                index = current + 1
                return (source as AbstractList<*>).get(current)
            }
            else -> {
                // index++ takes effect before the array access throws, so the catch steps it back
                // and leaves the index at the array's end.
                try {
                    val array = source as Array<*>
                    return array[index++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    index--
                    throw NoSuchElementException(e.message)
                }
            }
        }
    }

    /**
     * Removes the child last returned by next and steps index back, so the child that shifts into
     * that slot comes next. After next has returned child 2, index drops from 3 to 2, and the
     * former child 3 is returned next.
     */
    override fun remove() {
        when (kind) {
            0 -> {
                var current = index
                val group = source as ViewGroup
                index = current - 1
                group.removeViewAt(index)
            }
            else -> {
                throw UnsupportedOperationException("Operation is not supported for read-only collection")
            }
        }
    }
}
