/*
 * Click handler that turns the alarm off by setting the activity's alarmEnabled flag to 0 and then
 * closes its dialog; pendingDate and pendingTime are left as they were.
 */
package app.listeners;

import android.view.View;

import com.company.maglia.notas.MainNotaActivity;

public class ClearRepeatListener implements View.OnClickListener {
    public final MainNotaActivity activity;

    public ClearRepeatListener(MainNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alarmEnabled = 0;
        activity.dialog.cancel();
    }
}
