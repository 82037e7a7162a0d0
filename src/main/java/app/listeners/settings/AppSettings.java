/*
 * Process-wide mutable statics that NotesAdapter reads on every bind. Until something overwrites
 * them, note text is limited to 5 lines at size 20 and titles use size 22.
 */
package app.listeners.settings;

import android.graphics.Typeface;

/**
 * Display settings shared by every screen. MainActivity loads them from the "Variables"
 * preferences; the settings screen changes them.
 */
public class AppSettings {
    public static Typeface typeface = Typeface.DEFAULT;
    public static int maxLines = 5;
    public static int selection = 2;
    public static int titleSize = 22;
    public static int textSize = 20;
}
