/*
 * Holds a client's active flag and its debug stream forwarder, plus a shared logger.
 */
package locator.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ClientSession {
    public static final Logger logger = LoggerFactory.getLogger(ClientSession.class.getSimpleName());
    public boolean active;
    public DebugStreamForwarder debugForwarder;
}
