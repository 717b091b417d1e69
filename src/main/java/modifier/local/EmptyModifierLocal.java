/*
 * A shared inactive placeholder: isActive returns false and getValue throws IllegalStateException.
 */
package modifier.local;

public final class EmptyModifierLocal {

    public static final EmptyModifierLocal INSTANCE = new EmptyModifierLocal();

    public boolean isActive() {
        return false;
    }

    public Object getValue() {
        throw new IllegalStateException("".toString());
    }
}
