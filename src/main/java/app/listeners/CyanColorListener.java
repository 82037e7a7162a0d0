/*
 * Applies the cyan preset: sets the activity's RGB fields, saves them under "red", "green" and
 * "blue", closes the dialog and repaints the preview card from those fields.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.company.maglia.notas.SettingActivity;

public class CyanColorListener implements View.OnClickListener {
    public final SettingActivity activity;

    public CyanColorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each component must stay within 0 to 255, the range Color.rgb accepts.
        activity.colorRed = 77;
        activity.colorGreen = 208;
        activity.colorBlue = 225;

        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("red", activity.colorRed);
        editor.putInt("green", activity.colorGreen);
        editor.putInt("blue", activity.colorBlue);
        editor.apply();

        activity.dialog.cancel();

        // Color.rgb packs the components into an opaque ARGB int, so (77, 208, 225) becomes
        // 0xFF4DD0E1.
        activity.colorPreviewCard.setCardBackgroundColor(Color.rgb
                (activity.colorRed, activity.colorGreen, activity.colorBlue));
    }
}
