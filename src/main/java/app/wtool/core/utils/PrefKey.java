package app.wtool.core.utils;

/**
 * Preference keys, stored under their names.
 */
public enum PrefKey {
    /**
     * Stored under the constant's name, so renaming it loses the value saved before.
     */
    COUNTRY_CODE
}
