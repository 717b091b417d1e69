/*
 * Pairs a version number with a list of ConnectionInfo entries, both fixed at construction.
 */
package connection;

import java.util.ArrayList;

/**
 * A versioned list of ConnectionInfo entries.
 */
public final class ConnectionList {
    public final int version;
    public final ArrayList<ConnectionInfo> connections;

    public ConnectionList(int version, ArrayList<ConnectionInfo> connections) {
        this.version = version;
        // The list is kept by reference, so later changes through the caller's list show here.
        this.connections = connections;
    }
}
