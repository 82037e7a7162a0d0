/*
 * Opens a date picker seeded with the activity's year, month and day fields, keeps it in
 * activity.datePicker, and on confirmation writes the chosen date as day/month/year text into
 * selectedDate and the date label.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.company.maglia.notas.MainNotaActivity;

public class DatePickerListener implements View.OnClickListener {
    public final MainNotaActivity activity;

    public DatePickerListener(MainNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePicker = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0, hence the +1; nothing is zero-padded, so day 5
                // with monthOfYear 0 gives "5/1/" followed by the year.
                activity.selectedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                activity.reminderDateText.setText(activity.selectedDate);
            }
        }, activity.year, activity.month, activity.day);
        activity.datePicker.show();
    }
}
