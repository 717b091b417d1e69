package f5;

/**
 * Reading a makes sure the hashing classes are loaded.
 */
public final class e_2 {
    public static final int a = 0;
}
