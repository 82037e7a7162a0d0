/*
 * Accept button of the settings PIN dialog. It runs either the check of the current PIN or the
 * store of a new one, chosen by the two flags fixed when the listener was built. A successful
 * check cancels the dialog and reopens it through showPinDialog with pinForChange true. A store
 * writes the PIN and state into both the activity's fields and "Variables", then relabels the PIN
 * row of the settings screen.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.company.maglia.notas.R;
import com.company.maglia.notas.SettingActivity;

/**
 * Accept of the PIN dialog. With a PIN set and no change under way, the typed PIN must be the
 * current one, and the dialog then asks for the new one; otherwise the typed PIN is stored.
 */
public class PinAcceptListener implements View.OnClickListener {
    public final SettingActivity activity;
    /**
     * A value of 1 means a PIN is already stored; this listener itself writes 1 after storing one.
     */
    public final int pinSetState;
    /**
     * True when the current PIN has already been confirmed, so the next accept must store.
     */
    public final boolean pinForChange;

    public PinAcceptListener(SettingActivity activity, int pinSetState, boolean pinForChange) {
        this.activity = activity;
        this.pinSetState = pinSetState;
        this.pinForChange = pinForChange;
    }

    @Override
    public void onClick(View view) {
        String pin = activity.pinEditText.getText().toString().trim();
        // For example, with 1234 stored, typing 1234 cancels this dialog and reopens it for the
        // change. Typing 4321 only shows the toast and leaves the dialog open for another try.
        if (pinSetState == 1 && !pinForChange) {
            // Blank input gets the same wrong-PIN message as a mismatch.
            if (pin.equals("") || Integer.valueOf(pin) != activity.pinSet) {
                Toast.makeText(activity, activity.getString(R.string.pinincorrecto), Toast.LENGTH_SHORT).show();
            } else {
                activity.dialog.cancel();
                SettingActivity.showPinDialog(activity, pinSetState, true);
            }
            return;
        }

        // Reached on a first set (state not 1) or after the check has passed. The activity's
        // fields are updated first, so the open screen sees the new PIN without reading the
        // preferences again.
        activity.pinSet = Integer.valueOf(pin);
        activity.pinSetState = 1;
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        // One editor for both keys, so the PIN and its state are applied together.
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("Pinestablecido", activity.pinSet);
        editor.putInt("Pinestablecidostate", activity.pinSetState);
        editor.apply();

        // The row now offers changing the PIN, so its title and subtitle are swapped in place,
        // without recreating the screen.
        activity.pinTitleText = activity.findViewById(R.id.tituloconf19);
        activity.pinTitleText.setText(activity.getString(R.string.modificarpin));
        activity.pinSubtitleText = activity.findViewById(R.id.subtituloconf19);
        activity.pinSubtitleText.setText(activity.getString(R.string.sub_modificarpin));
        activity.dialog.cancel();
    }
}
