/*
 * Builds a font resolver from the shared defaults. It keeps the default loader, a new
 * FontCoroutineHolder and a new MultiAdapter, then hands itself to a DispatchLambda.
 */
package app.font;

import Q7.t0_2;
import Q7.z_2;
import app.core.ScanConfig;
import app.holder.ScopeHolder;
import app.loader.FontLoaderFactory;
import app.sensor.DispatchLambda;
import jvm.mapping.MultiAdapter;
import kotlin.coroutines.EmptyCoroutineContext;

public final class FontResolver implements MapCacheState {
    public final ScanConfig fontLoader;
    public final MultiAdapter fontFamilyResolver;
    public final FontCoroutineHolder resolverScope;

    public FontResolver(FontLoaderFactory fontLoaderFactory, FontWeightInterceptor fontWeightInterceptor) {
        ScanConfig scanConfig = FontDefaults.DEFAULT_LOADER;
        ScopeHolder scopeHolder = FontDefaults.DEFAULT_SCOPE;
        FontCoroutineHolder holder = new FontCoroutineHolder();
        // The created scope is not kept.
        z_2.c(FontCoroutineHolder.HANDLER.plus(X0.c_2.a).plus(EmptyCoroutineContext.INSTANCE).plus(new t0_2(null)));
        MultiAdapter multiAdapter = new MultiAdapter(18);
        this.fontLoader = scanConfig;
        this.resolverScope = holder;
        this.fontFamilyResolver = multiAdapter;
        // This comes last, so the DispatchLambda receives this resolver with every field already
        // assigned.
        new DispatchLambda(14, this);
    }
}
