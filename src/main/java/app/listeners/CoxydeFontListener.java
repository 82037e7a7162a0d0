/*
 * Click handler for one font choice in the settings screen: it stores the asset path
 * "fonts/Coxyde.ttf" under "Font" in the private "Variables" preferences, loads that asset into
 * the shared AppSettings.typeface, and closes the activity's dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;

import com.company.maglia.notas.SettingActivity;

import app.listeners.settings.AppSettings;

public class CoxydeFontListener implements View.OnClickListener {
    public final SettingActivity activity;

    public CoxydeFontListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("Font", "fonts/Coxyde.ttf");
        editor.apply();
        // Loads the same path that was just saved, so the stored choice and the typeface in memory
        // agree; apply() writes in the background, so this line does not wait for the disk.
        AppSettings.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Coxyde.ttf");
        activity.dialog.cancel();
    }
}
