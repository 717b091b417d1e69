package com.norlavik.surface.library;

/**
 * Interface to intercept events right after the interaction of the user with the Surface
 *
 */
public interface IndoorsSurfaceInteractionCallback {

    /**
     * Receives the surface state as it is after the interaction.
     */
    void onUserInteraction(final SurfaceState surfaceState);

}
