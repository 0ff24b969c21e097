package app.files.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's one preference store, the default SharedPreferences, and the folder grants kept in it.
 * A grant that was never given reads as "".
 */
public final class AppPrefs {

    public static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return get(context);
    }

    public static String getStickerUri(Context context) {
        return get(context).getString("wa_sticker_tree_uri", "");
    }

    public static String getWallpaperUri(Context context) {
        return get(context).getString("wa_wall_tree_uri", "");
    }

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
