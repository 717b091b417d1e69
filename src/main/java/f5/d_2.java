package f5;

/**
 * The hash function the installation ids use.
 */
public final class d_2 {
    public static final f_2 a = new f_2("SHA-256");
}
