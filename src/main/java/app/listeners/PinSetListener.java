/*
 * Saves the PIN typed in pinEdit as an integer, sets "Pinestablecidostate" to 1, then refreshes
 * the activity and closes the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.company.maglia.notas.MainVistaNotaActivity;

public class PinSetListener implements View.OnClickListener {
    public final MainVistaNotaActivity activity;

    public PinSetListener(MainVistaNotaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("Pinestablecidostate", 1);
        // Integer.valueOf throws NumberFormatException on empty or non-numeric text, so apply is
        // never reached; leading zeros are dropped, so "0123" is stored as 123.
        editor.putInt("Pinestablecido", Integer.valueOf(activity.pinEdit.getText().toString().trim()));
        editor.apply();
        // The field is set before refreshView so the refresh sees the new state.
        activity.pinEstablished = 1;
        activity.refreshView();
        activity.dialog.cancel();
    }
}
