/*
 * Mirrors each seek bar position into the activity's maxLines field and into the label next to the
 * bar, whether the user moved the bar or code set its progress.
 */
package app.listeners;

import android.widget.SeekBar;

import com.company.maglia.notas.R;
import com.company.maglia.notas.SettingActivity;

/**
 * Shows the lines chosen on the bar. Nothing is stored here; SaveMaxlineListener stores the
 * activity's maxLines.
 */
public class MaxLinesSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingActivity activity;

    public MaxLinesSeekBarListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Written on every move, so whatever stores maxLines later gets the last position, not the
        // first.
        activity.maxLines = i;
        // Only exactly 1 takes the singular word. For example, 1 gives "1 " plus the line string,
        // while 0 or 5 take the lines string.
        if (i == 1) activity.maxLineText.setText(i + " " + activity.getString(R.string.line));
        else activity.maxLineText.setText(i + " " + activity.getString(R.string.lines));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
