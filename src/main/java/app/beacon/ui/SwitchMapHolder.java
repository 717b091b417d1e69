/*
 * Builds a table with one slot per ActionType constant, mapping an ordinal to the case number a
 * switch on ActionType uses. Slots left unset stay 0 and match no case.
 */
package app.beacon.ui;

public abstract class SwitchMapHolder {
    // Maps action ordinals to switch case numbers.
    public static final int[] $SwitchMap$app$beacon$ui$ActionType;

    static {
        int[] values = new int[ActionType.values().length];
        try {
            ActionType actionType = ActionType.DONE;
            values[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ActionType actionType = ActionType.DONE;
            values[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$beacon$ui$ActionType = values;
    }
}
