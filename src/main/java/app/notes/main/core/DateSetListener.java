/*
 * Callback of the editor's date picker. It formats the chosen day, month and year as d/m/yyyy
 * without zero padding and inserts the result into noteEdit's text at the selection start. Any
 * selected text is kept after the date rather than replaced, and no separator is added around the
 * date.
 */
package app.notes.main.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.company.maglia.notas.MainNotaActivity;

/**
 * Writes the picked date into the note's text at the cursor.
 */
public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final MainNotaActivity activity;

    public DateSetListener(MainNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Same d/m/yyyy form as the reminder dates: monthOfYear is zero-based, hence the +1.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        // With no cursor in the text yet, the date goes at its start.
        activity.noteEdit.getText().insert(Math.max(activity.noteEdit.getSelectionStart(), 0), date);
    }
}
