package app.listeners;

import android.view.View;

import com.company.maglia.notas.MainVistaNotaActivity;

public class ClearVistaListener implements View.OnClickListener {
    public final MainVistaNotaActivity activity;

    public ClearVistaListener(MainVistaNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reminderEnabled = 0;
        activity.dialog.cancel();
        // Runs after reminderEnabled is set to 0, so it sees the cleared state. Date and time are
        // left as they were.
        activity.updateReminder();
    }
}
