/*
 * Builds a second table indexed by IndoorPositioningError ordinal, with its own case numbering,
 * which IldsWarningHandler uses to pick a message event.
 */
package app.survey;

import app.main.IndoorPositioningError;

// Ordinal lookup table used by a switch over IndoorPositioningError.
public abstract class ErrorCodeSwitchMapAlt {
    public static final int[] $SwitchMap$app$main$IndoorPositioningError;

    static {
        // Ordinal 1 gets case 1, 3 gets 2, 0 gets 3 and 2 gets 4. Writing index 3 needs at least 4
        // constants. Unwritten slots stay 0.
        int[] errorMap = new int[IndoorPositioningError.values().length];
        try {
            IndoorPositioningError error = IndoorPositioningError.CorruptedIndoorPositioningData;
            // Reading the constant is the step that can raise NoSuchFieldError, and the catch then
            // skips only this entry.
            errorMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            IndoorPositioningError error = IndoorPositioningError.CorruptedIndoorPositioningData;
            errorMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            IndoorPositioningError error = IndoorPositioningError.CorruptedIndoorPositioningData;
            errorMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            IndoorPositioningError error = IndoorPositioningError.CorruptedIndoorPositioningData;
            errorMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$main$IndoorPositioningError = errorMap;
    }
}
