/*
 * Fixed-capacity stack of reusable objects. release pushes into the next free slot and acquire
 * pops the most recent one, so objects come back last-in first-out. size counts the filled slots
 * starting from index 0.
 */
package app.sync

open class ObjectPool {
    final val pool: Array<Any?>
    final var size = 0

    constructor(maxSize: Int) {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.pool = arrayOfNulls(maxSize)
    }

    constructor() {
        this.pool = arrayOfNulls(256)
    }

    open fun acquire(): Any? {
        if (this.size > 0) {
            var lastPooledIdx = this.size - 1
            val instance = this.pool[lastPooledIdx] as Any
            // Clearing the slot drops the pool's reference to the instance being handed out.
            this.pool[lastPooledIdx] = null
            this.size--
            return instance
        } else {
            return null
        }
    }

    open fun release(instance: Any?) {
        // When the pool is full, the instance is simply not stored.
        if (this.size < this.pool.size) {
            this.pool[this.size] = instance
            this.size++
        }
    }

    open fun releaseChecked(instance: Any): Boolean {
        // A linear identity scan over the filled slots rejects a second release of the same object
        // before anything is stored.
        for (i in 0 until this.size) {
            if (this.pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }

        if (this.size < this.pool.size) {
            this.pool[this.size] = instance
            this.size++
            return true
        } else {
            // A full pool returns false instead of throwing.
            return false
        }
    }
}
