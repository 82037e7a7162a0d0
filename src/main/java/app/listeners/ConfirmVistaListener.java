/*
 * Click handler for the reminder dialog of the view-note activity: when both labels have left
 * their placeholder text it stores the picked date and time, marks the reminder enabled and calls
 * updateReminder; otherwise it shows a short toast. The dialog closes either way.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.company.maglia.notas.MainVistaNotaActivity;
import com.company.maglia.notas.R;

public class ConfirmVistaListener implements View.OnClickListener {
    public final MainVistaNotaActivity activity;

    public ConfirmVistaListener(MainVistaNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both a date and a time must have been picked before the reminder is kept
        if (activity.reminderDateText.getText().equals(activity.getString(R.string.fecha)) || activity.reminderTimeText.getText().equals(activity.getString(R.string.hora))) {
            Toast.makeText(activity, activity.getString(R.string.introduscavalores), Toast.LENGTH_SHORT).show();
        } else {
            activity.reminderDate = activity.selectedDate;
            activity.reminderTime = activity.selectedTime;
            activity.reminderEnabled = 1;
            // Called only after the three fields above are set, so it sees the new date, time and
            // enabled flag; on the toast path it is not called at all.
            activity.updateReminder();
        }
        activity.dialog.cancel();
    }
}
