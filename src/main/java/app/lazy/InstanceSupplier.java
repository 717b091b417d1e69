package app.lazy;

import app.cache.AppCacheHolder;
import app.functions.Function0;

/**
 * Shared stateless supplier: invoke yields AppCacheHolder.instance's value only after
 * MapCacheState has been loaded.
 */
public final class InstanceSupplier implements Function0 {
    public static final InstanceSupplier INSTANCE = new InstanceSupplier();

    @Override // app.functions.Function0
    public final Object invoke() {
        // reading the field makes sure MapCacheState is initialized first
        MapCacheState state = MapCacheState.INSTANCE;
        return (AppCacheHolder) AppCacheHolder.instance.getValue();
    }
}
