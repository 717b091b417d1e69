/*
 * Compose platform font interceptor that carries a single weight adjustment. Equality and hashing
 * use only that int, so two interceptors built with 0 are equal and both hash to 0, and toString
 * shows the adjustment.
 */
package app.font;

import androidx.compose.ui.text.font.PlatformResolveInterceptor;
import app.camera.StringBuilderUtil;

public final class FontWeightInterceptor implements PlatformResolveInterceptor {
    public final int fontWeightAdjustment;

    public FontWeightInterceptor(int i8) {
        this.fontWeightAdjustment = i8;
    }


    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontWeightInterceptor)) {
            return false;
        }
        return this.fontWeightAdjustment == ((FontWeightInterceptor) obj).fontWeightAdjustment;
    }


    public final int hashCode() {
        return Integer.hashCode(this.fontWeightAdjustment);
    }


    public final String toString() {
        return StringBuilderUtil.appendValue(new StringBuilder("AndroidFontResolveInterceptor(fontWeightAdjustment="), this.fontWeightAdjustment, ')');
    }
}
