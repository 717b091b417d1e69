/*
 * A serializable zone vertex pairing a pixel point with a sort order. Equality and hash cover both
 * fields and accept nulls.
 */
package app.map.model;

import java.io.Serializable;

import app.camera.StringBuilderUtil;

public final class ZonePoint implements Serializable {
    public PixelPoint point;
    public Integer sortOrder;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ZonePoint)) {
            return false;
        }
        ZonePoint zonePoint = (ZonePoint) obj;
        PixelPoint pixelPoint = this.point;
        if (pixelPoint == null) {
            if (zonePoint.point != null) {
                return false;
            }
        } else if (!pixelPoint.equals(zonePoint.point)) {
            return false;
        }
        Integer num = this.sortOrder;
        if (num == null) {
            if (zonePoint.sortOrder != null) {
                return false;
            }
        } else if (!num.equals(zonePoint.sortOrder)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        PixelPoint pixelPoint = this.point;
        int i = 0;
        // For example, point (3, 4) with hash 1058 and sortOrder 2 gives (1058 + 31) * 31 + 2 =
        // 33761.
        int hashCode = (pixelPoint == null ? 0 : pixelPoint.hashCode()) + 31;
        int i2 = hashCode * 31;
        Integer num = this.sortOrder;
        if (num != null) {
            i = num.hashCode();
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ZonePoint [sortOrder=");
        sb.append(this.sortOrder);
        sb.append(", mapPoint=");
        // Dereferences point, so point must be non-null when toString is called.
        sb.append(this.point.pixelX);
        sb.append(';');
        // The helper appends pixelY and the closing bracket.
        return StringBuilderUtil.appendValue(sb, this.point.pixelY, ']');
    }
}
