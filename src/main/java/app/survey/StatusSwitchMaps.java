/*
 * Builds ordinal-to-case tables for MapViewMode, MapStatus, ErrorType, LoadError, IpsError,
 * MelriRiaVisibility and IndoorPositioningError in one static block. Each table has one slot per
 * enum constant, and each entry is written in its own try, so a NoSuchFieldError drops only that
 * entry. Unset slots read 0, the no-case value. The three static fields receive, in order, the
 * MapViewMode table, the IpsError table and the IndoorPositioningError table, so any switch must
 * index them by those enums' ordinals.
 */
package app.survey;

import app.errors.ErrorType;
import app.errors.LoadError;
import app.melriria.MelriRiaVisibility;
import app.main.IndoorPositioningError;
import app.map.MapStatus;

// Ordinal lookup tables used by switch statements over enums.
public abstract class StatusSwitchMaps {
    public static final int[] $SwitchMap$app$survey$MapViewMode;
    public static final int[] $SwitchMap$app$map$MapStatus;
    public static final int[] $SwitchMap$app$melriria$MelriRiaVisibility;

    static {
        // Ordinals 1, 2, 5, 0, 3, 6, 8, 7, 4 and 9 get cases 1 to 10 in that order, so ordinal 5
        // reads 3. Writing index 9 needs at least 10 constants, because an out-of-range index is
        // not caught and would fail class initialization.
        int[] modeMap = new int[MapViewMode.values().length];
        try {
            modeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading the constant is the step that can raise NoSuchFieldError, and the catch then
            // skips only this entry.
            MapViewMode mode = MapViewMode.INIT;
            modeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MapViewMode mode = MapViewMode.INIT;
            modeMap[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MapViewMode mode = MapViewMode.INIT;
            modeMap[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MapViewMode mode = MapViewMode.INIT;
            modeMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MapViewMode mode = MapViewMode.INIT;
            modeMap[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            MapViewMode mode = MapViewMode.INIT;
            modeMap[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            MapViewMode mode = MapViewMode.INIT;
            modeMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            MapViewMode mode = MapViewMode.INIT;
            modeMap[4] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            MapViewMode mode = MapViewMode.INIT;
            modeMap[9] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$survey$MapViewMode = modeMap;
        // Ordinal 1 gets case 1, 0 gets 2, 5 gets 3, 2 gets 4, 3 gets 5, 4 gets 6, 6 gets 7 and 7
        // gets 8. Writing index 7 needs at least 8 constants.
        int[] mapStatusMap = new int[MapStatus.values().length];
        try {
            mapStatusMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MapStatus status = MapStatus.MAP_IS_NOT_FLOOR_AWARE;
            mapStatusMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MapStatus status = MapStatus.MAP_IS_NOT_FLOOR_AWARE;
            mapStatusMap[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MapStatus status = MapStatus.MAP_IS_NOT_FLOOR_AWARE;
            mapStatusMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MapStatus status = MapStatus.MAP_IS_NOT_FLOOR_AWARE;
            mapStatusMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MapStatus status = MapStatus.MAP_IS_NOT_FLOOR_AWARE;
            mapStatusMap[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            MapStatus status = MapStatus.MAP_IS_NOT_FLOOR_AWARE;
            mapStatusMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            MapStatus status = MapStatus.MAP_IS_NOT_FLOOR_AWARE;
            mapStatusMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        // The case is ordinal plus one for ordinals 0 to 4, so ordinal 2 reads 3. This needs at
        // least 5 constants.
        int[] errorTypeMap = new int[ErrorType.values().length];
        try {
            errorTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType type = ErrorType.GENERIC_ERROR;
            errorTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType type = ErrorType.GENERIC_ERROR;
            errorTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType type = ErrorType.GENERIC_ERROR;
            errorTypeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType type = ErrorType.GENERIC_ERROR;
            errorTypeMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        // The case is ordinal plus one for ordinals 0 to 3. This needs at least 4 constants.
        int[] loadErrorMap = new int[LoadError.values().length];
        try {
            loadErrorMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LoadError loadError = LoadError.FAILED_TO_LOAD_FEATURE_TABLE;
            loadErrorMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LoadError loadError = LoadError.FAILED_TO_LOAD_FEATURE_TABLE;
            loadErrorMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            LoadError loadError = LoadError.FAILED_TO_LOAD_FEATURE_TABLE;
            loadErrorMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Only ordinal 5 gets a case. Every other IpsError constant reads 0 and falls to the
        // default branch.
        int[] indoorsErrorMap = new int[IpsError.values().length];
        // Writing index 5 needs at least 6 IpsError constants.
        try {
            indoorsErrorMap[5] = 1;
        } catch (NoSuchFieldError e) {}
        // This field holds the IpsError table, so a lookup in it must use an IpsError ordinal.
        $SwitchMap$app$map$MapStatus = indoorsErrorMap;
        // Ordinals 0, 1 and 2 get cases 1, 2 and 3. This needs at least 3 constants.
        int[] visibilityMap = new int[MelriRiaVisibility.values().length];
        try {
            visibilityMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MelriRiaVisibility visibility = MelriRiaVisibility.HIDDEN;
            visibilityMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MelriRiaVisibility visibility = MelriRiaVisibility.HIDDEN;
            visibilityMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Same layout as ErrorCodeSwitchMap: ordinals 0, 2 and 3 get cases 1, 2 and 3, and ordinal
        // 1 stays 0.
        int[] positioningErrorMap = new int[IndoorPositioningError.values().length];
        try {
            positioningErrorMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            IndoorPositioningError error = IndoorPositioningError.CorruptedIndoorPositioningData;
            positioningErrorMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            IndoorPositioningError error = IndoorPositioningError.CorruptedIndoorPositioningData;
            positioningErrorMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        // This field holds the IndoorPositioningError table, so a lookup in it must use an
        // IndoorPositioningError ordinal.
        $SwitchMap$app$melriria$MelriRiaVisibility = positioningErrorMap;
    }
}
