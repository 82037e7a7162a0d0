/*
 * Sets the shared AppSettings.selection to 1, saves it under "Seleccion" and closes the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.listeners.settings.AppSettings;
import com.company.maglia.notas.SettingActivity;

public class ThemeSelectionOneListener implements View.OnClickListener {
    public final SettingActivity activity;

    public ThemeSelectionOneListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The static field changes first, so running code sees the new value at once, while the
        // preference keeps it for later reads.
        AppSettings.selection = 1;

        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("Seleccion", AppSettings.selection);
        editor.apply();

        activity.dialog.cancel();
    }
}
