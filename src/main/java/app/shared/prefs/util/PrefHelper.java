package app.shared.prefs.util;

import android.content.Context;

import app.files.prefs.AppPrefs;

/**
 * Stores strings in the app's preference store.
 */
public final class PrefHelper {

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but readers of the store see the new value at
        // once.
        AppPrefs.get(context).edit().putString(key, value).apply();
    }
}
