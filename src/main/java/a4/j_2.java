package a4;

public interface j_2 {
    /**
     * Single abstract method, so a lambda can implement it.
     */
    Z3.c_2[] c();
}
