/*
 * Click handler that saves the activity's current maxLines value as an int under "Maxline" in the
 * private "Variables" preferences and then closes the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.company.maglia.notas.SettingActivity;

public class SaveMaxlineListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SaveMaxlineListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        // The value is read from the activity at click time, so maxLines must already hold the
        // user's choice before this button is pressed.
        editor.putInt("Maxline", activity.maxLines);
        editor.apply();
        activity.dialog.cancel();
    }
}
