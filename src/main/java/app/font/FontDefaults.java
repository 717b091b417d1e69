/*
 * Shared default loader and scope, each built once at class load, and FontResolver's constructor
 * reads both.
 */
package app.font;

import app.core.ScanConfig;
import app.holder.ScopeHolder;

public abstract class FontDefaults {
    public static final ScanConfig DEFAULT_LOADER = new ScanConfig(4);
    public static final ScopeHolder DEFAULT_SCOPE = new ScopeHolder(8);
}
