/*
 * Builds a table indexed by IndoorPositioningError ordinal that turns each constant into a small
 * case number for a switch.
 */
package app.survey;

import app.main.IndoorPositioningError;

// Ordinal lookup table used by a switch over IndoorPositioningError.
public abstract class ErrorCodeSwitchMap {
    public static final int[] $SwitchMap$app$main$IndoorPositioningError;

    static {
        // One slot for each constant. Slots left unwritten stay 0, which matches no case.
        int[] errorMap = new int[IndoorPositioningError.values().length];
        try {
            IndoorPositioningError error = IndoorPositioningError.CorruptedIndoorPositioningData;
            // Ordinals 0, 2 and 3 get cases 1, 2 and 3, and ordinal 1 stays 0. The enum needs at
            // least 4 constants, because only NoSuchFieldError is caught. Each write sits in its
            // own try, so a failure skips only that entry.
            errorMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            IndoorPositioningError error = IndoorPositioningError.CorruptedIndoorPositioningData;
            errorMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            IndoorPositioningError error = IndoorPositioningError.CorruptedIndoorPositioningData;
            errorMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$main$IndoorPositioningError = errorMap;
    }
}
