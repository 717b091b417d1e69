/*
 * Single-method callback interface that receives a ConnectionResult through d.
 */
package a4;

public interface h {
    void d(com.google.android.gms.common.ConnectionResult resolution);
}
