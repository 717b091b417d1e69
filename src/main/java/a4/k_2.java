/*
 * Final subclass of d_2 that passes its Status straight to d_2.
 */
package a4;

import com.google.android.gms.common.api.Status;

public final class k_2 extends d_2 {
    public k_2(Status status) {
        super(status);
    }
}
