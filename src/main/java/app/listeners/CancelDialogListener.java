/*
 * Closes the activity's dialog without saving anything; cancel, unlike dismiss, also runs any
 * cancel listener set on that dialog.
 */
package app.listeners;

import android.view.View;

import com.company.maglia.notas.SettingActivity;

public class CancelDialogListener implements View.OnClickListener {
    public final SettingActivity activity;

    public CancelDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
    }
}
