package app.util3;

/**
 * State and index checks; the message comes first.
 */
public final class B7_2 {
    public static void i(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** A position index may equal size (one past the last element). */
    public static int f(String message, int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(a(message, index, size));
        }
        return index;
    }

    /** The message for a position index outside 0..size. */
    public static String a(String message, int index, int size) {
        if (index < 0) {
            return C7_2.a("%s (%s) must not be negative", message, index);
        }
        return C7_2.a("%s (%s) must not be greater than size (%s)", message, index, size);
    }
}
