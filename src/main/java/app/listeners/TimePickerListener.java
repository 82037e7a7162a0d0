/*
 * Opens a time picker seeded with the activity's hour and minute, keeps it in
 * activity.timePickerDialog, and on confirmation writes the chosen time as hour:minute text into
 * selectedTime and the time label.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.company.maglia.notas.MainNotaActivity;

public class TimePickerListener implements View.OnClickListener {
    public final MainNotaActivity activity;

    public TimePickerListener(MainNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // Plain concatenation with no padding, so hour 9 and minute 5 give "9:5"; the true
                // argument below requests a 24-hour picker, so hours run from 0 to 23.
                activity.selectedTime = hourOfDay + ":" + minute;
                activity.reminderTimeText.setText(activity.selectedTime);
            }
        }, activity.hour, activity.minute, true);
        activity.timePickerDialog.show();
    }
}
