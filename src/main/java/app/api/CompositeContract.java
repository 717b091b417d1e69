/*
 * Joins a model descriptor with the full application-state contract.
 */
package app.api;

import app.model.ModelDescriptor;

public interface CompositeContract extends ModelDescriptor, ApplicationState {
}
