/*
 * Selects the Willump font: stores its asset path under "Font", loads the typeface into the static
 * AppSettings.typeface and closes the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;

import app.listeners.settings.AppSettings;
import com.company.maglia.notas.SettingActivity;

public class WillumpFontListener implements View.OnClickListener {
    public final SettingActivity activity;

    public WillumpFontListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("Font", "fonts/Willump.otf");
        editor.apply();
        // createFromAsset throws a RuntimeException if the asset cannot be loaded; by then the
        // preference has already been applied.
        AppSettings.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Willump.otf");
        activity.dialog.cancel();
    }
}
