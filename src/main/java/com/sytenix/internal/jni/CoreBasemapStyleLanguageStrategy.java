package com.sytenix.internal.jni;

/**
 * Options for the language strategy which will be used for the basemap style.
 *
 */
public enum CoreBasemapStyleLanguageStrategy {
    // Underlying enum values for use with the native code.
    DEFAULT(0),

    GLOBAL(1),

    LOCAL(2),

    /**
     * The labels in the basemap style service configuration match the parent application language.
     */
    APPLICATIONLOCALE(3);


    private final int mValue;

    CoreBasemapStyleLanguageStrategy(int value) {
        this.mValue = value;
    }

    /**
     * Gets the CoreBasemapStyleLanguageStrategy enumeration value from the native integer value.
     */
    public static CoreBasemapStyleLanguageStrategy fromValue(int value) {
        CoreBasemapStyleLanguageStrategy result = null;
        for (CoreBasemapStyleLanguageStrategy element : CoreBasemapStyleLanguageStrategy.values()) {
            // Matching is on the native number, not the ordinal. Constants may be reordered, but
            // their numbers must stay in step with native code.
            if (value == element.mValue) {
                result = element;
                break;
            }
        }

        if (result == null) {
            // An unknown native value throws instead of falling back to a default constant.
            throw new UnsupportedOperationException("Value " + value + " not found in CoreBasemapStyleLanguageStrategy.values()");
        }

        return result;
    }

    /**
     * Gets the integer value of the CoreBasemapStyleLanguageStrategy enum for use with the native code.
     */
    public int getValue() {
        return mValue;
    }
}
