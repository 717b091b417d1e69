package coroutines.dispatch

import app.coroutines.HeapNode
import app.coroutines.HeapOwner
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

private const val INITIAL_HEAP_SIZE = 4 // initial size of the heap when its first item is added

/**
 * Binary min-heap of [HeapNode]s kept in an array; every node stores its own index in that array.
 */
open class TaskHeap {
    // Updated only through [sizeUpdater], which finds it by name
    @Volatile
    private var `_size$volatile`: Int = 0

    @JvmField
    var nodes: Array<HeapNode?>? = null // starts out as null (no tasks in queue)

    private var size: Int
        get() = sizeUpdater.get(this)
        set(value) = sizeUpdater.set(this, value)

    /**
     * The heap must also be a HeapOwner, or the cast throws. The node goes into the last slot and
     * is then sifted up to restore order.
     */
    fun insert(node: HeapNode) {
        node.setHeap(this as HeapOwner)

        var nodeArray = nodes
        if (nodeArray == null) {
            nodeArray = Array<HeapNode?>(INITIAL_HEAP_SIZE) { null }
            nodes = nodeArray
        } else if (size >= nodeArray.size) {
            // Capacity doubles when full, e.g. 4 slots become 8 with every node kept at its index.
            nodeArray = nodeArray.copyOf(size * 2)
            nodes = nodeArray
        }

        val nodeIndex = size
        size = nodeIndex + 1

        nodeArray[nodeIndex] = node
        // Each node records its own slot so it can be passed back to removeAt.
        node.index = nodeIndex
        siftUp(nodeIndex)
    }

    /**
     * Requires 0 <= index < size and an allocated array. The last node fills the hole and is
     * sifted up if smaller than its parent, otherwise down.
     */
    fun removeAt(index: Int): HeapNode {
        val heapNodes = nodes!!
        var index = index

        size = size - 1

        // swap last node with currently removed on current index
        // beware of special case when we are removing last node
        if (index < size) {
            swap(index, size) // swap removed with last
            // Parent of i is (i-1)/2 and its children are 2i+1 and 2i+2; e.g. index 5 has parent
            // 2.
            val parentIndex = (index - 1) / 2
            if (index > 0 && heapNodes[index]!!.compareTo(heapNodes[parentIndex]!!) < 0) {
                swap(index, parentIndex)
                siftUp(parentIndex)
            } else while (true) {
                var leftChildIndex = 2 * index + 1
                if (leftChildIndex >= size) break // no more children
                val rightChildIndex = leftChildIndex + 1
                // Descend toward the smaller child so the parent stays <= both children.
                if (rightChildIndex < size &&
                    heapNodes[rightChildIndex]!!.compareTo(heapNodes[leftChildIndex]!!) < 0
                ) leftChildIndex = rightChildIndex
                if (heapNodes[index]!!.compareTo(heapNodes[leftChildIndex]!!) <= 0) break
                swap(index, leftChildIndex)
                index = leftChildIndex
            }
        }

        // remove node from array
        val node = heapNodes[size]!!

        // The returned node is detached: no heap and index -1.
        node.setHeap(null)
        node.index = -1
        heapNodes[size] = null

        return node
    }

    /**
     * Stops at the root or once parent <= node, so equal keys are never swapped.
     */
    tailrec fun siftUp(index: Int) {
        if (index <= 0) return // at root

        val heapNodes = nodes!!
        val parentIndex = (index - 1) / 2
        if (heapNodes[parentIndex]!!.compareTo(heapNodes[index]!!) <= 0) return // parent <= than this task
        swap(index, parentIndex)
        siftUp(parentIndex)
    }

    /**
     * Swap nodes at [i] and [j] and fixup indices.
     */
    fun swap(i: Int, j: Int) {
        val heapNodes = nodes!!

        // Slots and index fields change together, so each node's index always matches its
        // position.
        val nodeI = heapNodes[j]!!
        val nodeJ = heapNodes[i]!!
        heapNodes[i] = nodeI
        heapNodes[j] = nodeJ
        nodeI.index = i
        nodeJ.index = j
    }

    companion object {
        /**
         * The string must match the volatile field's name exactly, or creating the updater fails
         * when the class initializes.
         */
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<TaskHeap> =
            AtomicIntegerFieldUpdater.newUpdater(TaskHeap::class.java, "_size\$volatile")
    }
}
