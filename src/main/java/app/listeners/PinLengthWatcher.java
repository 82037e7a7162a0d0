package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.company.maglia.notas.SettingActivity;

/**
 * Enables or disables the PIN accept button as the PIN text changes.
 */
public class PinLengthWatcher implements TextWatcher {
    public final SettingActivity activity;
    public final int mode;
    public final boolean alwaysCheck;

    public PinLengthWatcher(SettingActivity activity, int mode, boolean alwaysCheck) {
        this.activity = activity;
        this.mode = mode;
        this.alwaysCheck = alwaysCheck;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs when mode is 0 or alwaysCheck is true. Otherwise the button state is left
        // as it was. The non-short-circuit | gives the same result here.
        if(mode==0 | alwaysCheck){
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
