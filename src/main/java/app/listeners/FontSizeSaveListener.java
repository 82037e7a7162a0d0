/*
 * Persists the previewed body and title sizes as "FontSize" and "FontSizeTitle", then closes the
 * dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.company.maglia.notas.SettingActivity;

public class FontSizeSaveListener implements View.OnClickListener {
    public final SettingActivity activity;

    public FontSizeSaveListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.prefs = activity.getSharedPreferences("Variables", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.prefs.edit();
        // These fields are set by FontSizeSeekBarListener; if the bar never moved, the values the
        // activity already holds are saved unchanged.
        editor.putInt("FontSize", activity.previewBodySize);
        editor.putInt("FontSizeTitle", activity.previewTitleSize);
        editor.apply();
        activity.dialog.cancel();
    }
}
