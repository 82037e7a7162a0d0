/*
 * Click handler of the settings theme dialog. It writes "Style" into the "Variables" preferences,
 * cancels the activity's current dialog and shows the restart snackbar.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.company.maglia.notas.SettingActivity;

/**
 * Stores the light theme (1) under "Style"; the new look shows after the restart.
 */
public class LightThemeListener implements View.OnClickListener {
    public final SettingActivity activity;

    public LightThemeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        // Because apply updates memory at once, any read of "Style" made before the restart
        // already returns 1.
        activity.prefs.edit().putInt("Style", 1).apply();
        activity.dialog.cancel();
        SettingActivity.showRestartSnackbar(activity);
    }
}
