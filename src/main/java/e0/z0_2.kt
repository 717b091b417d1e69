package e0

import androidx.compose.runtime.snapshots.StateRecord

/**
 * assign copies c from another z0_2; create returns a new record holding c.
 */
class z0_2(@JvmField var c: Float) : StateRecord() {
    override fun assign(value: StateRecord) {
        // Throws ClassCastException if value is not a z0_2.
        this.c = (value as z0_2).c
    }

    override fun create(): StateRecord = z0_2(c)
}
