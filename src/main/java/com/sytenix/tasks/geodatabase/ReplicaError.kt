/*
 * The element type of the list that GeodatabaseSyncTask.importDelta returns.
 */
package com.sytenix.tasks.geodatabase

/**
 * An error reported for a replica while a delta is imported.
 */
public class ReplicaError internal constructor()
