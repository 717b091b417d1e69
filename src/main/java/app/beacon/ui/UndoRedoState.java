/*
 * Immutable pair of undo and redo availability flags with value equality, so two states with the
 * same flags compare equal and hash alike.
 */
package app.beacon.ui;

public final class UndoRedoState {
    public final boolean isRedoAvailable;
    public final boolean isUndoAvailable;

    public UndoRedoState(boolean z3, boolean z7) {
        this.isUndoAvailable = z3;
        this.isRedoAvailable = z7;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UndoRedoState)) {
            return false;
        }
        UndoRedoState undoRedoState = (UndoRedoState) obj;
        return this.isUndoAvailable == undoRedoState.isUndoAvailable && this.isRedoAvailable == undoRedoState.isRedoAvailable;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so undo true with redo false
        // hashes to 1237 + 1231 * 31 = 39398.
        return Boolean.hashCode(this.isRedoAvailable) + (Boolean.hashCode(this.isUndoAvailable) * 31);
    }

    public final String toString() {
        return "UndoRedoState(isUndoAvailable=" + this.isUndoAvailable + ", isRedoAvailable=" + this.isRedoAvailable + ')';
    }
}
