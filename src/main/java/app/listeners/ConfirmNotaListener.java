/*
 * Click handler for the reminder dialog of the note activity: it either accepts the picked date
 * and time or, when a label still shows its placeholder text, shows a short toast instead. The
 * dialog is closed in both cases.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.company.maglia.notas.MainNotaActivity;
import com.company.maglia.notas.R;

public class ConfirmNotaListener  implements View.OnClickListener{
    public final MainNotaActivity activity;

    public ConfirmNotaListener(MainNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both a date and a time must have been picked before the reminder is kept
        if (activity.reminderDateText.getText().equals(activity.getString(R.string.fecha)) ||
                activity.reminderTimeText.getText().equals(activity.getString(R.string.hora))) {
            Toast.makeText(activity, activity.getString(R.string.introduscavalores), Toast.LENGTH_SHORT).show();

        } else {
            // Copies the strings built by the picker callbacks into the pending fields;
            // alarmEnabled becomes 1 only on this path, so a rejected confirm leaves the earlier
            // reminder state untouched.
            activity.pendingDate = activity.selectedDate;
            activity.pendingTime = activity.selectedTime;
            activity.alarmEnabled = 1;
        }
        activity.dialog.cancel();
    }
}
