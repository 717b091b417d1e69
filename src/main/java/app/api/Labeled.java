/*
 * Adds a text label to the edit-mode contract.
 */
package app.api;

import app.model.EditMode;

public interface Labeled extends EditMode {
    String getLabel();
}
