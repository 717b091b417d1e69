/*
 * Declares a model entry that also exposes its error source, data buffer, labeled part and state
 * provider.
 */
package app.api;

import app.data.DataBuffer;
import app.errors.ErrorMessage;
import app.model.ModelEntry;
import app.model.ModelFeature;
import app.state.StateProvider;

public interface ApplicationState extends ModelFeature, ModelEntry {
    ErrorMessage getSource();

    DataBuffer getBuffer();

    Labeled getNamed();

    StateProvider getProvider();
}
