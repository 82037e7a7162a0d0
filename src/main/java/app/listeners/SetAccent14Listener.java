/*
 * Click handler that records accent number 14 under the key "Accent" through
 * AccentPreferences.saveAccent, closes the dialog, and then calls
 * SettingActivity.showRestartSnackbar with this activity.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.company.maglia.notas.SettingActivity;

import app.accent.AccentPreferences;

public class SetAccent14Listener implements View.OnClickListener {
    public final SettingActivity activity;

    public SetAccent14Listener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The preferences handle is fetched again and stored on the activity before saveAccent
        // receives it.
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        AccentPreferences.saveAccent(activity.prefs, "Accent", 14);
        activity.dialog.cancel();
        SettingActivity.showRestartSnackbar(activity);

    }
}
