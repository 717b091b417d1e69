/*
 * Abstract family that passes its font source and string straight to FontFamilyBase.
 */
package app.fontfamily;

import app.core.FontSource;

public abstract class BaseFontFamily extends FontFamilyBase {
    public BaseFontFamily(FontSource fontSource, String str) {
        super(fontSource, str);
    }
}
