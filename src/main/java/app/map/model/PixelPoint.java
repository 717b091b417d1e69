/*
 * An immutable integer pixel coordinate with value equality on x and y.
 */
package app.map.model;

import java.io.Serializable;

public final class PixelPoint implements Serializable {
    public final int pixelX;
    public final int pixelY;

    public PixelPoint(int pixelX, int pixelY) {
        this.pixelX = pixelX;
        this.pixelY = pixelY;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, not a subclass.
        if (obj == null || PixelPoint.class != obj.getClass()) {
            return false;
        }
        PixelPoint pixelPoint = (PixelPoint) obj;
        return this.pixelX == pixelPoint.pixelX && this.pixelY == pixelPoint.pixelY;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For example, (3, 4) hashes to (3 + 31) * 31 + 4 = 1058.
        return ((this.pixelX + 31) * 31) + this.pixelY;
    }

    @Override
    public final String toString() {
        return "x=" + this.pixelX + ", y=" + this.pixelY;
    }
}
