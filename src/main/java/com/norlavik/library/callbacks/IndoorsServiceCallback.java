package com.norlavik.library.callbacks;

import com.norlavik.library.IndoorsError;
import com.norlavik.library.IndoorsException;

/**
 * Notified once the service connection is ready; failures arrive through onError.
 */
public interface IndoorsServiceCallback extends IndoorsError {

	/**
	 * This method is called when the connection to the Indoors service is
	 * established and ready to be used.
	 */
	public void connected();
	
	@Override
	public void onError(IndoorsException exception);

}
