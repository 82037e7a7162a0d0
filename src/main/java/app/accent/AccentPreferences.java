/*
 * Writes a single int under the given key and commits it with apply, which updates the in-memory
 * preferences at once and saves to disk in the background.
 */
package app.accent;

import android.content.SharedPreferences;

/**
 * Stores the accent colour the settings screen picks.
 */
public class AccentPreferences {

    public static void saveAccent(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
