/*
 * Click handler for one entry of the settings accent dialog. It points the activity's shared prefs
 * field at the "Variables" file and stores 9 through AccentPreferences. It then cancels the
 * activity's current dialog and shows the restart snackbar.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.accent.AccentPreferences;
import com.company.maglia.notas.SettingActivity;

/**
 * Stores accent 9 under "Accent". Nothing on screen is restyled here, only the stored value
 * changes.
 */
public class AccentNineListener implements View.OnClickListener {
    public final SettingActivity activity;

    public AccentNineListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Assigned on every click, so the activity's prefs field is set even if nothing had opened
        // the file before.
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        AccentPreferences.saveAccent(activity.prefs, "Accent", 9);
        activity.dialog.cancel();
        SettingActivity.showRestartSnackbar(activity);
    }
}
