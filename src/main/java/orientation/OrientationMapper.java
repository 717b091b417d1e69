package orientation;

/**
 * Orientation modes of the display rotations 0 to 3.
 */
public final class OrientationMapper {
    /** The modes 1 to count, indexed by rotation. */
    public static int[] forRotation(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }
}
