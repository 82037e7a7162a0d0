/*
 * One watcher class serves two screens: each constructor copies that screen's PIN field and accept
 * button into the same two fields, and onTextChanged then works the same for both.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.company.maglia.notas.MainNotaActivity;
import com.company.maglia.notas.MainVistaNotaActivity;

/**
 * Enables the accept button of the editor's or the viewer's PIN dialog once the PIN has four
 * characters, as PinLengthWatcher does for settings.
 */
public class PinTextWatcher implements TextWatcher {
    public final EditText pinEdit;
    public final TextView acceptButton;

    /**
     * The fields are read once, here, so the activity must have assigned pinEdit and its accept
     * button before it builds the watcher.
     */
    public PinTextWatcher(MainNotaActivity activity) {
        this.pinEdit = activity.pinEdit;
        this.acceptButton = activity.acceptPinButton;
    }

    public PinTextWatcher(MainVistaNotaActivity activity) {
        this.pinEdit = activity.pinEdit;
        this.acceptButton = activity.confirmPinButton;
    }

    /**
     * Reads the trimmed field, not the changed text, so spaces don't count. For example, "12 3 "
     * trims to "12 3", which is four characters and enables the button, while "123 " trims to
     * three and leaves it off.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // the accept button is enabled only once the PIN has at least four characters
        if(pinEdit.getText().toString().trim().length() >= 4) {
            acceptButton.setEnabled(true);
        } else {
            acceptButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
