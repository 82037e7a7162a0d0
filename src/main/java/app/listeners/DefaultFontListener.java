/*
 * Resets the font choice to the system default by writing the "Font" preference, setting the
 * static AppSettings.typeface and closing the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;

import app.listeners.settings.AppSettings;
import com.company.maglia.notas.SettingActivity;

public class DefaultFontListener implements View.OnClickListener {
    public final SettingActivity activity;

    public DefaultFontListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        // "s" is stored in place of an asset path for the system default font
        editor.putString("Font", "s");
        editor.apply();
        // Because the field is static, any code reading AppSettings.typeface afterwards gets
        // Typeface.DEFAULT without reloading preferences.
        AppSettings.typeface = Typeface.DEFAULT;
        activity.dialog.cancel();
    }
}
