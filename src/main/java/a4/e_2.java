/*
 * Holds one z2.a_2 value; the shared instance b is built at class load from z2.a_2(10) and the
 * main looper.
 */
package a4;

import android.os.Looper;

public final class e_2 {
    public static final e_2 b;
    public final z2.a_2 a;

    static {
        e_2 settings = new e_2(new z2.a_2(10), Looper.getMainLooper());
        b = settings;
    }

    public e_2(z2.a_2 mapper, Looper looper) {
        this.a = mapper;
    }
}
