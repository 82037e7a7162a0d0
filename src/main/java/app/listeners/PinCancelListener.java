/*
 * Dismisses the settings activity's current dialog and does nothing else, so the PIN, its state
 * and the screen's labels stay exactly as they were.
 */
package app.listeners;

import android.view.View;

import com.company.maglia.notas.SettingActivity;

/**
 * Closes the PIN dialog without writing any preference.
 */
public class PinCancelListener implements View.OnClickListener {
    public final SettingActivity activity;

    public PinCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
    }
}
