/*
 * Family that forwards its source and string to FontFamilyBase directly, not through
 * BaseFontFamily.
 */
package app.fontfamily;

import app.core.FontSource;

public final class FontFamilyFromFile extends FontFamilyBase {
    public FontFamilyFromFile(FontSource fontSource, String str) {
        super(fontSource, str);
    }
}
