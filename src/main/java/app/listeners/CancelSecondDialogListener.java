/*
 * Cancels activity.dialog, the same field every other listener closes, so it acts on whichever
 * dialog that field holds when clicked.
 */
package app.listeners;

import android.view.View;

import com.company.maglia.notas.SettingActivity;

public class CancelSecondDialogListener implements View.OnClickListener {
    public final SettingActivity activity;

    public CancelSecondDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
    }
}
