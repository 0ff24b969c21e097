package d.b.a.a;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.files.prefs.AppPrefs;
import app.shared.prefs.util.PrefHelper;

/**
 * Stores and reads the folder grants in the app's preference store.
 */
public final class a {

    public static void f(Context context, String key, String value) {
        PrefHelper.putString(context, key, value);
    }

    /** Reads through the fragment's activity, so the fragment must still be attached. */
    public static String h(Fragment fragment, String key, String defaultValue) {
        return AppPrefs.get(fragment.requireActivity()).getString(key, defaultValue);
    }
}
