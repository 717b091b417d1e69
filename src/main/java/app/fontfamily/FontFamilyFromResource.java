/*
 * Family that forwards its font source and string unchanged through BaseFontFamily, like
 * FontFamilyFromAsset.
 */
package app.fontfamily;

import app.core.FontSource;

public final class FontFamilyFromResource extends BaseFontFamily {
    public FontFamilyFromResource(FontSource fontSource, String str) {
        super(fontSource, str);
    }
}
