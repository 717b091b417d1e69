/*
 * Base fragment for two injected fragment subclasses, chosen by variant. On attach it lazily
 * builds an e6.h wrapper around the base context. It then injects the subclass's Navigator field
 * once, taken from the component that a() returns; a() creates its component manager under
 * double-checked locking. getContext and onGetLayoutInflater hand out the wrapped context. Both
 * variants run the same steps except for the subclass and field that injectOnce fills.
 */
package app.survey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.DelegatingComponent;
import app.main.Navigator;
import app.survey.map.SurveyMapComponent;
import app.survey.map.SurveyMapFragment;
import app.util3.D7_2;
import app.util3.V6_2;

public abstract class HiltBaseFragment extends T1.C_2 implements g6.b_2 {
    /**
     * Wrapper around the fragment's base context; it stays null until first needed and is then
     * reused.
     */
    public e6.h componentContext;
    /**
     * Set from V6_2.a when componentContext is built; when true, getContext returns the wrapper
     * even after the base context has gone null.
     */
    public boolean isEmbedded;
    /**
     * Volatile, so the unsynchronized null test in a() sees a fully built manager created on
     * another thread.
     */
    public volatile e6.f_2 componentManager;
    /**
     * Monitor used only to guard the one-time creation of componentManager.
     */
    public final Object lock;
    /**
     * Lets injectOnce run its body once, even though both onAttach overloads call it.
     */
    public boolean injected;
    // Selects which of the two injected fragment subclasses this instance serves.
    public final int variant;

    /**
     * Variant 0 must be used only by MapScreenFragment, and any other value only by
     * SurveyMapFragment, because injectOnce casts this to the matching class.
     */
    public HiltBaseFragment(int variant) {
        this.lock = new Object();
        this.injected = false;
        this.variant = variant;
    }

    @Override
    public final void onAttach(Context context) {
        switch (variant) {
            case 0:
                // Super runs first, so super.getContext() is already set when the wrapper is built
                // from it.
                super.onAttach(context);
                ensureComponentContext();
                injectOnce();
                break;
            default:
                super.onAttach(context);
                ensureComponentContextAlt();
                injectOnce();
                break;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        switch (variant) {
            case 0:
                z0 = true;
                // Passes on the first attach or on a re-attach to the same activity; a wrapper
                // built over a different activity fails the check.
                q4.w_2.a(componentContext == null || e6.f_2.c(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentContext();
                injectOnce();
                break;
            default:
                z0 = true;
                q4.w_2.a(componentContext == null || e6.f_2.c(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentContextAlt();
                injectOnce();
                break;
        }
    }

    @Override
    public final Object a() {
        switch (variant) {
            case 0:
                // The outer test skips locking once the manager exists; the inner test keeps two
                // threads from both creating one.
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new e6.f_2(this);
                        }
                    }
                }
                return componentManager.a();
            default:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = new e6.f_2(this);
                        }
                    }
                }
                return componentManager.a();
        }
    }

    @Override
    public final Context getContext() {
        switch (variant) {
            case 0:
                e6.h result;
                // A detached, non-embedded fragment reports no context, just as the base fragment
                // does.
                if (super.getContext() == null && !isEmbedded) {
                    result = null;
                } else {
                    ensureComponentContext();
                    result = componentContext;
                }
                return result;
            default:
                e6.h result2;
                if (super.getContext() == null && !isEmbedded) {
                    result2 = null;
                } else {
                    ensureComponentContextAlt();
                    result2 = componentContext;
                }
                return result2;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (variant) {
            case 0:
                // Both variants pass this fragment and the superclass's default factory to D7_2.a
                // and return its result.
                return D7_2.a(this, super.getDefaultViewModelProviderFactory());
            default:
                return D7_2.a(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Builds the wrapper only once; later calls keep the first wrapper even if the base context
     * has changed.
     */
    public void ensureComponentContext() {
        if (componentContext == null) {
            Context superContext = super.getContext();
            componentContext = new e6.h(superContext, this);
            isEmbedded = V6_2.a(super.getContext());
        }
    }

    /**
     * Same steps as ensureComponentContext; the variant does not change how the wrapper is built.
     */
    public void ensureComponentContextAlt() {
        if (componentContext == null) {
            Context superContext = super.getContext();
            componentContext = new e6.h(superContext, this);
            isEmbedded = V6_2.a(super.getContext());
        }
    }

    /**
     * Reads a Navigator from the component's config.navigatorProvider and stores it on the
     * concrete subclass.
     */
    public final void injectOnce() {
        switch (variant) {
            case 0:
                if (!injected) {
                    // The flag is set before the lookup, so this branch runs at most once per
                    // instance.
                    injected = true;
                    // a() must return an object that is both a HostActivity and a
                    // DelegatingComponent, or the casts throw ClassCastException.
                    HostActivity hostActivity = (HostActivity) a();
                    ((MapScreenFragment) this).navigator = (Navigator) ((DelegatingComponent) hostActivity).config.navigatorProvider.get();
                    return;
                }
                break;
            default:
                if (!injected) {
                    injected = true;
                    // a() must return an object that is both a SurveyMapComponent and a
                    // DelegatingComponent, and this must be a SurveyMapFragment.
                    SurveyMapComponent hostActivity = (SurveyMapComponent) a();
                    ((SurveyMapFragment) this).pathsHandler = (Navigator) ((DelegatingComponent) hostActivity).config.navigatorProvider.get();
                    return;
                }
                break;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        switch (variant) {
            case 0:
                LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
                // The cloned inflater gives inflated views an e6.h built from the original
                // inflater and this fragment.
                return layoutInflater.cloneInContext(new e6.h(layoutInflater, this));
            default:
                LayoutInflater layoutInflater2 = super.onGetLayoutInflater(savedInstanceState);
                return layoutInflater2.cloneInContext(new e6.h(layoutInflater2, this));
        }
    }
}
