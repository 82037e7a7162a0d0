/*
 * Click handler that only closes the settings activity's dialog and changes no setting or stored
 * preference.
 */
package app.listeners;

import android.view.View;

import com.company.maglia.notas.SettingActivity;

public class CancelSettingsListener implements View.OnClickListener {
    public final SettingActivity activity;

    public CancelSettingsListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
    }
}
