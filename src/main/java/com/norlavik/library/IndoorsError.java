package com.norlavik.library;

/**
 * Base of the library's callbacks: a failure reaches the caller here.
 */
public interface IndoorsError {
	public void onError(IndoorsException exception);
}
