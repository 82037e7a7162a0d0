/*
 * Click handler for one card color swatch: it sets the activity's red, green and blue fields,
 * saves them as ints under "red", "green" and "blue" in the "Variables" preferences, closes the
 * dialog and repaints the preview card.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.company.maglia.notas.SettingActivity;

public class SetCardColor2Listener implements View.OnClickListener {
    public final SettingActivity activity;

    public SetCardColor2Listener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.colorRed = 240;
        activity.colorGreen = 98;
        activity.colorBlue = 146;
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("red", activity.colorRed);
        editor.putInt("green", activity.colorGreen);
        editor.putInt("blue", activity.colorBlue);
        editor.apply();
        activity.dialog.cancel();
        // Built from the fields just set, so the preview matches what was saved; Color.rgb(240,
        // 98, 146) packs to 0xFFF06292 with full alpha.
        activity.colorPreviewCard.setCardBackgroundColor(Color.rgb(activity.colorRed, activity.colorGreen, activity.colorBlue));
    }
}
