/*
 * Interface that exposes an array of Play services Feature objects through c.
 */
package a4;

public interface j_2 {
    com.google.android.gms.common.Feature[] c();
}
