/*
 * Builds the map fragment: a Builder collects the settings, and build() fills in defaults, creates
 * the IndoorsSurface and IndoorsSurfaceFragment, connects a SurfaceLocationListener to the
 * supplied IndoorsFactory.Builder and then builds that. Position updates flow through a
 * FrontendPositionSmoother into a PositionReceiver that points back at the listener, which holds
 * the surface and its state. The setters call assertNotBuilt, so they throw once build() has
 * finished.
 */
package com.norlavik.surface.library;

import android.content.Context;

import app.surface.SurfaceLocationListener;
import app.surface.PositionReceiver;

import com.norlavik.library.IndoorsFactory;
import com.norlavik.locator.Distance;
import com.norlavik.locator.DistanceUnit;
import com.norlavik.locator.FrontendPositionSmoother;

/**
 * Factory for setting up the Surface.
 */
public class IndoorsSurfaceFactory {

    /**
     * setIndoorsBuilder is required before build(); every other setting has a default.
     */
    public static class Builder {

        public IndoorsFactory.Builder indoorsBuilder;
        public SurfaceState surfaceState;
        public SurfacePainterConfiguration surfacePainterConfiguration;
        public IndoorsSurfaceInteractionCallback indoorsSurfaceInteractionCallback;
        /**
         * Set only after the indoors builder's build() returns, so if that call throws, the
         * setters still work.
         */
        public boolean built;
        public boolean showUserPosition = true;
        public boolean dotOnRailsEnabled = false;
        /**
         * Millimetres, because build() passes it on with DistanceUnit.mm; the default of 10000 mm
         * is 10 m.
         */
        public double dotOnRailsJumpingDistance = 10000;

        public final void assertNotBuilt() {
            if (built) {
                throw new IllegalStateException(
                        "indoo.rs has already been built! Do not attempt " +
                                "to change the Builder after calling build()");
            }
        }

        public IndoorsSurfaceFragment build() {
            // These defaults, including both dot-on-rails values, reach only a state created here;
            // a state passed to setSurfaceState is used exactly as given.
            if (surfaceState == null) {
                surfaceState = new SurfaceState();
                surfaceState.orientedNaviArrow = true;
                surfaceState.autoSelect = true;
                surfaceState.dotOnRailsEnabled = dotOnRailsEnabled;
                surfaceState.dotOnRailsJumpingDistance = dotOnRailsJumpingDistance;
            }
            if (surfacePainterConfiguration == null) {
                surfacePainterConfiguration = DefaultSurfacePainterConfiguration.getConfiguration();
            }
            // Checked after the defaults above are filled in, so a failed build leaves the default
            // state and configuration stored in the builder.
            if (indoorsBuilder == null) {
                throw new IllegalStateException("no indoorsBuilder set");
            }
            Context ctx = indoorsBuilder.getContext();

            // Uses the constructor without a cache directory; a null interaction callback leaves
            // interaction disabled on the surface.
            IndoorsSurface indoorsSurface = new IndoorsSurface(ctx, surfaceState, surfacePainterConfiguration, indoorsSurfaceInteractionCallback);
            indoorsSurface.setKeepScreenOn(true);

            IndoorsSurfaceFragment fragment = new IndoorsSurfaceFragment(indoorsBuilder, this, indoorsSurface);

            // configure Indoorsbuilder
            SurfaceLocationListener surfaceListener = new SurfaceLocationListener();
            surfaceListener.animating = false;
            surfaceListener.lastOrientationUpdateMillis = 0L;
            surfaceListener.lock = new Object();
            surfaceListener.lastRoutedPosition = null;
            surfaceListener.surface = indoorsSurface;
            surfaceListener.surfaceState = surfaceState;
            PositionReceiver positionReceiver = surfaceListener.positionReceiver = new PositionReceiver(surfaceListener);
            // The smoother forwards to the receiver, and its jump threshold comes from the state's
            // jumping distance in millimetres.
            FrontendPositionSmoother smoother = surfaceListener.positionSmoother = new FrontendPositionSmoother(positionReceiver);
            smoother.setJumpThreshold(new Distance(surfaceState.dotOnRailsJumpingDistance, DistanceUnit.mm));
            indoorsBuilder.setSurfaceListener(surfaceListener);
            // A default user-interaction listener is installed only when the caller has not set
            // one.
            if (indoorsBuilder.getUserInteractionListener() == null) {
                indoorsBuilder.setUserInteractionListener(new UserInteractionListenerImpl(ctx));
            }
            // Hiding the user position also clears autoSelect, overriding the value set for a new
            // default state.
            if (!showUserPosition) {
                fragment.setViewMode(ViewMode.HIDE_USER_POSITION);
                surfaceState.autoSelect = false;
            }

            //init indoors object
            indoorsBuilder.build();

            built = true;
            return fragment;
        }

        public IndoorsFactory.Builder getIndoorsBuilder() {
            return indoorsBuilder;
        }

        public SurfacePainterConfiguration getSurfacePainterConfiguration() {
            return surfacePainterConfiguration;
        }

        public SurfaceState getSurfaceState() {
            return surfaceState;
        }

        /**
         * Don't show user position initially.
         *
         * @return this same builder
         */
        public IndoorsSurfaceFactory.Builder hideUserPosition() {
            assertNotBuilt();
            this.showUserPosition = false;
            return this;
        }

        /**
         * Use the dot-on-rails algorithm
         *
         * @param dotOnRailsEnabled whether dot-on-rails is enabled
         * @return this same builder
         */
        @Deprecated
        public Builder setDotOnRailsEnabled(boolean dotOnRailsEnabled) {
            // Has an effect only when build() creates its own SurfaceState.
            assertNotBuilt();
            this.dotOnRailsEnabled = dotOnRailsEnabled;
            return this;
        }

        /**
         * Set the jumping distance threshold to use when dot-on-rails is enabled
         *
         * @param dotOnRailsJumpingDistance the jumping distance threshold
         * @return this same builder
         */
        @Deprecated
        public Builder setDotOnRailsJumpingDistance(double dotOnRailsJumpingDistance) {
            // Has an effect only when build() creates its own SurfaceState.
            assertNotBuilt();
            this.dotOnRailsJumpingDistance = dotOnRailsJumpingDistance;
            return this;
        }

        /**
         * Mandatory. Use to build up the underlying indoo.rs libraries to
         * locate and control the current user.
         *
         * @param indoorsBuilder the builder to use for setting up the underlying indoo.rs infrastructure
         * @return this same builder
         */
        public Builder setIndoorsBuilder(IndoorsFactory.Builder indoorsBuilder) {
            assertNotBuilt();
            this.indoorsBuilder = indoorsBuilder;
            return this;
        }

        public Builder setIndoorsSurfaceInteractionCallback(IndoorsSurfaceInteractionCallback interactionCallback) {
            assertNotBuilt();
            this.indoorsSurfaceInteractionCallback = interactionCallback;
            return this;
        }

        public Builder setSurfacePainterConfiguration(SurfacePainterConfiguration surfacePainterConfiguration) {
            assertNotBuilt();
            this.surfacePainterConfiguration = surfacePainterConfiguration;
            return this;
        }

        /**
         * A non-null state here skips the defaults build() would otherwise apply.
         */
        public Builder setSurfaceState(SurfaceState surfaceState) {
            assertNotBuilt();
            this.surfaceState = surfaceState;
            return this;
        }

        /**
         * Show user position initially.
         * This is set on default
         *
         * @return this same builder
         */
        public IndoorsSurfaceFactory.Builder showUserPosition() {
            assertNotBuilt();
            this.showUserPosition = true;
            return this;
        }
    }
}
