package a4;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface h {
    void d(Z3.a_2 resolution);
}
