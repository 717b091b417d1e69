package com.norlavik.library.callbacks;

import com.norlavik.library.model.DebugInfo;

/**
 * Receives the service's debug values requested by Indoors.getDebugInfo.
 */
public interface DebugInfoCallback {
	public void setDebugInfo(DebugInfo debugInfo);
}
