package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.company.maglia.notas.SettingActivity;

/**
 * Enables or disables the PIN accept button as the PIN text changes.
 */
public class PinLengthWatcher implements TextWatcher {
    public final SettingActivity activity;
    public final int pinSetState;
    public final boolean pinForChange;

    public PinLengthWatcher(SettingActivity activity, int pinSetState, boolean pinForChange) {
        this.activity = activity;
        this.pinSetState = pinSetState;
        this.pinForChange = pinForChange;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs when no PIN is set or a new PIN is being typed. Otherwise the button
        // state is left as it was.
        if(pinSetState==0 || pinForChange){
            // the accept button is enabled only once the PIN has at least four characters
            if(activity.pinEditText.getText().toString().trim().length() >= 4) {
                activity.pinAcceptText.setEnabled(true);
            } else {
                activity.pinAcceptText.setEnabled(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
