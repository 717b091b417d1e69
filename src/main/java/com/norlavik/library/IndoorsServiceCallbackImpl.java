/*
 * Reacts to the connection and error events of the Indoors service, using settings held in a
 * builder. On connect it applies the builder's listeners, map directory, evaluation mode and cloud
 * building to the singleton instance. Only then does it notify the optional passive callback, so
 * that callback sees an instance that is already configured. Errors are logged and passed on to
 * both the passive callback and the user interaction listener, where either is present.
 */
package com.norlavik.library;

import android.os.Environment;

import com.norlavik.library.callbacks.IndoorsServiceCallback;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of the IndoorsServiceCallback.
 * 
 */
public class IndoorsServiceCallbackImpl implements IndoorsServiceCallback {

	public static final Logger logger = LoggerFactory.getLogger(IndoorsServiceCallbackImpl.class.getSimpleName());

	public boolean connected;
	public final IndoorsFactory.Builder builder;
	public final IndoorsServiceCallback passiveServiceCallback;

	public IndoorsServiceCallbackImpl(IndoorsFactory.Builder builder) {
		this.builder = builder;
		this.passiveServiceCallback = builder.getPassiveServiceCallback();
	}

	@Override
	public void connected() {
		connected = true;

		Indoors indoors = IndoorsFactory.getInstance();
		if (builder.getSurfaceListener() != null)
			indoors.registerLocationListener(builder.getSurfaceListener());
		if (builder.getUserInteractionListener() != null)
			indoors.registerLocationListener(builder.getUserInteractionListener());
		// The map directory is a path relative to the external storage root, not an absolute path.
		if (builder.getMapDirectory() != null)
			indoors.addMapDirectory(new File(Environment.getExternalStorageDirectory(), builder.getMapDirectory()));
		if (builder.isEvaluationMode())
			indoors.enableEvaluationMode();
		if (builder.getBuildingId() != null)
			indoors.setLocatedCloudBuilding(builder.getBuildingId(), builder.getLocalizationParameters(), builder.isRunLocalization());

		if (passiveServiceCallback != null)
			passiveServiceCallback.connected();
	}

	public boolean isConnected() {
		return connected;
	}

	@Override
	public void onError(IndoorsException ex) {
		logger.error("an error occured", ex);

		if (passiveServiceCallback != null)
			passiveServiceCallback.onError(ex);
		if (builder.getUserInteractionListener() != null)
			builder.getUserInteractionListener().onError(ex);
	}
}
