/*
 * Click handler of the settings theme dialog. It writes "Style" into the "Variables" preferences,
 * cancels the activity's current dialog and shows the restart snackbar.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.company.maglia.notas.SettingActivity;

/**
 * Stores the black theme (3) under "Style"; the new look shows after the restart.
 */
public class AmoledThemeListener implements View.OnClickListener {
    public final SettingActivity activity;

    public AmoledThemeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        // Because apply updates memory at once, any read of "Style" made before the restart
        // already returns 3.
        activity.prefs.edit().putInt("Style", 3).apply();
        activity.dialog.cancel();
        SettingActivity.showRestartSnackbar(activity);
    }
}
