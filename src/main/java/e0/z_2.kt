/*
 * Caches a derived result in f along with its dependency map e. c() compares the stored ids c and
 * d with the snapshot's. On a mismatch it recomputes a dependency hash with d(), and if that
 * equals g it accepts the record and stamps the new ids. These shared fields are touched under the
 * n_2.b lock.
 */
package e0

import T.C_2
import T.w_2
import n0.n_2
import n0.r_2
import n0.s_2

class z_2 : s_2() {
    /**
     * With d, holds the snapshot.d() and snapshot.h() values this record was last confirmed valid
     * for.
     */
    @JvmField
    var c = 0

    @JvmField
    var d = 0

    @JvmField
    var g = 0

    @Suppress("UNCHECKED_CAST")
    @JvmField
    var e: w_2<r_2> = C_2.a as w_2<r_2>

    /**
     * Starts as the marker h, so c() returns false until a result is stored.
     */
    @JvmField
    var f: Any? = h

    /**
     * Copies result, dependencies and hash; c and d are left as they were in this record.
     */
    override fun a(value: s_2) {
        value as z_2
        e = value.e
        f = value.f
        g = value.g
    }

    override fun b(): s_2 = z_2()

    /**
     * Return true if this record is valid for the dependencies in [e]
     */
    fun c(derivedState: B_2, snapshot: n0.h): Boolean {
        // Stale when either stored id differs from the snapshot's; read under the lock.
        val invalid = synchronized(n_2.b) { c != snapshot.d() || d != snapshot.h() }

        // When f is still the marker, && short-circuits, so d() is not called and the ids are not
        // updated.
        return f !== h && (!invalid || g == d(derivedState, snapshot))
            .also {
                if (it && invalid) {
                    synchronized(n_2.b) {
                        // Our result is valid so this dependency information is correct. Save this
                        // record; it's now valid for current snapshot.
                        c = snapshot.d()
                        d = snapshot.h()
                    }
                }
            }
    }

    fun d(derivedState: B_2, snapshot: n0.h): Int {
        val dependencies = synchronized(n_2.b) {
            e
        }

        var hash = 7
        // With no dependencies the hash stays at its seed, 7.
        if (dependencies.e != 0) {
            // Each observer gets b() before hashing and a() in the finally block, even if hashing
            // throws.
            val observers = d_2.y()
            val observerCount = observers.s
            if (observerCount > 0) {
                val content = observers.e
                var index = 0
                do {
                    (content[index] as p_2).b()
                } while (++index < observerCount)
            }
            try {
                val keys = dependencies.b
                val readLevels = dependencies.c
                val metadata = dependencies.a
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // Only groups holding at least one occupied slot are visited
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // 8 for each group but the last, which gets 7 because the inverted
                            // zero there is -1.
                            val slotCount = 8 - (group - lastGroup).inv().ushr(31)
                            for (slot in 0 until slotCount) {
                                // A low byte below 128 marks an occupied slot.
                                if ((slots and 0xffL) < 128L) {
                                    val index = (group shl 3) + slot
                                    val stateObject = keys[index] as r_2
                                    val readLevel = readLevels[index]
                                    // Only dependencies with read level 1 feed the hash.
                                    if (readLevel == 1) {
                                        // Derived dependencies are brought up to date through
                                        // their own g(); plain ones just read their current
                                        // record.
                                        val record = if (stateObject is B_2) {
                                            stateObject.g(n_2.j(stateObject.x, snapshot) as z_2, snapshot, false, stateObject.m)
                                        } else {
                                            n_2.j(stateObject.b(), snapshot)
                                        }
                                        hash = (hash * 31 + System.identityHashCode(record)) * 31 + record.a
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
            } finally {
                val count = observers.s
                if (count > 0) {
                    val content = observers.e
                    var index = 0
                    do {
                        (content[index] as p_2).a()
                    } while (++index < count)
                }
            }
        }

        return hash
    }

    companion object {
        @JvmField
        val h = Any() // A marker object to signal that result has not been calculated
    }
}
