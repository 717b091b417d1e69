package e0

import androidx.compose.runtime.snapshots.StateRecord as s_2

/**
 * assign copies c from another z0_2; create returns a new record holding c.
 */
class z0_2(@JvmField var c: Float) : s_2() {
    override fun assign(value: s_2) {
        // Throws ClassCastException if value is not a z0_2.
        this.c = (value as z0_2).c
    }

    override fun create(): s_2 = z0_2(c)
}
