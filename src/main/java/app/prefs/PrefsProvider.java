package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Every setting lives in the default shared preferences, which ImageListHandler also reads.
 */
public final class PrefsProvider {
    /**
     * Always the default file; using another here would split these settings from
     * ImageListHandler's reads.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
