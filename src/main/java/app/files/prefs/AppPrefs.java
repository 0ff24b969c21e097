package app.files.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

/**
 * The app's one preference store, the default SharedPreferences, and the folder grants kept in it.
 * A grant that was never given reads as "".
 */
public final class AppPrefs {

    /**
     * Every getter below reads this one default store, so values written through PrefHelper show
     * up here.
     */
    public static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Reads through the fragment's activity, so the fragment must still be attached. */
    public static String getString(Fragment fragment, String key, String defaultValue) {
        return get(fragment.requireActivity()).getString(key, defaultValue);
    }

    public static String getStickerUri(Context context) {
        // Keys starting with wa_ hold the WhatsApp folder grants and keys starting with wb_ hold
        // the WhatsApp Business ones.
        return get(context).getString("wa_sticker_tree_uri", "");
    }

    public static String getWallpaperUri(Context context) {
        return get(context).getString("wa_wall_tree_uri", "");
    }

    /**
     * Each grant has its own key, so granting one folder leaves the others unset.
     */
    public static String getDatabaseUri(Context context) {
        return get(context).getString("wa_database_tree_uri", "");
    }

    public static String getBusinessStickerUri(Context context) {
        return get(context).getString("wb_sticker_tree_uri", "");
    }

    public static String getBusinessWallpaperUri(Context context) {
        return get(context).getString("wb_wall_tree_uri", "");
    }

    public static String getBusinessDatabaseUri(Context context) {
        return get(context).getString("wb_database_tree_uri", "");
    }
}
