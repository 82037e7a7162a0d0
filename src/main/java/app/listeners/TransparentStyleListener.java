package app.listeners;

import android.content.Context;
import android.view.View;

import com.company.maglia.notas.SettingActivity;

/**
 * Stores the transparent action bar (2) under "ActionBarStyle"; the new look shows after the restart.
 */
public class TransparentStyleListener implements View.OnClickListener {
    public final SettingActivity activity;

    public TransparentStyleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        activity.prefs.edit().putInt("ActionBarStyle", 2).apply();
        activity.dialog.cancel();
        SettingActivity.showRestartSnackbar(activity);
    }
}
