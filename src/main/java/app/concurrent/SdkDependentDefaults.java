/*
 * Chooses process-wide defaults once, when the class loads: a new TableResolveState, and a
 * position listener picked by API level, where an unknown (null) level counts as 34 or newer.
 */
package app.concurrent;

import app.platform.PlatformMapPositionListener;
import app.sdk.SdkVersion;

public abstract class SdkDependentDefaults {
    public static final MapPositionListener provider;
    public static final TableResolveState defaultInstance;

    static {
        defaultInstance = new TableResolveState();
        Integer num = SdkVersion.apiLevel;
        provider = (num == null || num.intValue() >= 34) ? new PlatformMapPositionListener() : new PooledRandomProvider();
    }
}
