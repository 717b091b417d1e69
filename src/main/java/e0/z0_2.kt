package e0

import n0.s_2

/**
 * a copies c from another z0_2; b returns a new record holding c.
 */
class z0_2(@JvmField var c: Float) : s_2() {
    override fun a(value: s_2) {
        // Throws ClassCastException if value is not a z0_2.
        this.c = (value as z0_2).c
    }

    override fun b(): s_2 = z0_2(c)
}
