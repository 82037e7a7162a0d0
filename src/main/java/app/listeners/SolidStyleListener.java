/*
 * Click handler of the settings action-bar dialog. It writes "ActionBarStyle" into the "Variables"
 * preferences, cancels the activity's current dialog and shows the restart snackbar.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.company.maglia.notas.SettingActivity;

/**
 * Stores the solid action bar (1) under "ActionBarStyle"; the new look shows after the restart.
 */
public class SolidStyleListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SolidStyleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        // Because apply updates memory at once, any read of "ActionBarStyle" made before the
        // restart already returns 1.
        activity.prefs.edit().putInt("ActionBarStyle", 1).apply();
        activity.dialog.cancel();
        SettingActivity.showRestartSnackbar(activity);
    }
}
