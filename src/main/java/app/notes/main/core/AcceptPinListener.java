/*
 * Accept button of the editor's PIN dialog. It writes state 1 and the trimmed PIN, parsed as an
 * int, to "Variables" in one editor. It then sets the activity's pinEnabled and cancels the
 * dialog.
 */
package app.notes.main.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.company.maglia.notas.MainNotaActivity;

/**
 * Stores the PIN entered in the editor's dialog, marks the PIN as set, and closes the dialog.
 */
public class AcceptPinListener implements View.OnClickListener {
    public final MainNotaActivity activity;

    public AcceptPinListener(MainNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Assigned on every click, so the activity's prefs field is set even if nothing had opened
        // the file before.
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("Pinestablecidostate", 1);
        // Stored as a number, as PinSetListener and the PIN checks read it.
        editor.putInt("Pinestablecido", Integer.valueOf(activity.pinEdit.getText().toString().trim()));
        // Both keys are applied together, so the state never says a PIN is set without the PIN
        // being stored.
        editor.apply();
        // From now on the lock action toggles the note's lock.
        activity.pinEnabled = 1;
        activity.dialog.cancel();
    }
}
